/*
 * Feeds a RecyclerView with texture images, with cells built from the same download item layout as
 * backgrounds. Each entry is a file name appended to a fixed texture-folder URL, which Picasso
 * loads into a TextureHolder's ImageView. The URL points at the texture folder itself rather than
 * a thumb subfolder.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvovan.collographyname.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class TextureAdapter extends RecyclerView.Adapter {

    public Context context;

    public int thumbSize;

    public List urls;


    public TextureAdapter( Context context , List urls , int thumbSize ) {

        this.context = context;

        this.thumbSize = thumbSize;

        this.urls = urls;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent , int position ) {

        View itemViewV1 = LayoutInflater.from( parent.getContext() ).inflate( R.layout.recyclerlist_itemdownload , parent , false );

        return new TextureHolder( this , itemViewV1 );
    }



    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder holder , int position ) {

        TextureHolder myHolder = (TextureHolder) holder;

        // The cell is thumbSize less one pixel each way, so 150 gives 149 by 149.
        myHolder.imageView.getLayoutParams().width = thumbSize - 1;

        myHolder.imageView.getLayoutParams().height = thumbSize - 1;

        Picasso
                .with( context )
                .load( "http://content.example/fashionartstudio/focus_n_filter/App_Data/Texture/" + (String) urls.get( position ) )
                .into( myHolder.imageView );
    }



    @Override
    public final int getItemCount() {

        return urls.size();
    }
}
