/*
 * Feeds a RecyclerView with background thumbnails. onCreateViewHolder inflates one download cell
 * and wraps it in a BackgroundHolder. onBindViewHolder takes the file name at that position,
 * appends it to a fixed thumbnail URL and has Picasso load the image into the cell's ImageView.
 * getItemCount is simply the list length.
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

public final class BackgroundAdapter extends RecyclerView.Adapter {

    public Context context;

    public int thumbSize;

    public List urls;


    public BackgroundAdapter( Context context , List urls , int thumbSize ) {

        this.context = context;

        this.thumbSize = thumbSize;

        this.urls = urls;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent , int position ) {

        View itemViewV1 = LayoutInflater.from( parent.getContext() ).inflate( R.layout.recyclerlist_itemdownload , parent , false );

        return new BackgroundHolder( this , itemViewV1 );
    }



    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder holder , int position ) {

        BackgroundHolder myHolder = (BackgroundHolder) holder;

        // Each cell is one pixel narrower and shorter than thumbSize, so a thumbSize of 120 gives
        // 119 by 119.
        myHolder.imageView.getLayoutParams().width = thumbSize - 1;

        myHolder.imageView.getLayoutParams().height = thumbSize - 1;

        Picasso
                .with( context )
                .load( "http://content.example/fashionartstudio/focus_n_filter/App_Data/BG/thumb/" + (String) urls.get( position ) )
                .into( myHolder.imageView );
    }



    @Override
    public final int getItemCount() {

        return urls.size();
    }
}
