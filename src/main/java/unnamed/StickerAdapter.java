/*
 * Shows asset images in a RecyclerView. Each cell's image is opened from assetFolder, a slash and
 * the list entry, decoded on the binding thread and set on the StickerHolder's ImageView. Any
 * exception during that read is logged, and a recycled cell then keeps its previous image.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvovan.collographyname.R;

import java.io.InputStream;
import java.util.ArrayList;

public final class StickerAdapter extends RecyclerView.Adapter {

    public Context context;

    public final ArrayList images;

    String assetFolder;



    public StickerAdapter( Context context , ArrayList images , String assetFolder ) {

        this.context = context;

        this.images = images;

        this.assetFolder = assetFolder;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent , int position ) {

        View itemViewV1 = LayoutInflater.from( parent.getContext() ).inflate( R.layout.listitem_sticker , parent , false );

        return new StickerHolder( this , itemViewV1 );
    }



    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder holder , int position ) {

        StickerHolder myHolder = (StickerHolder) holder;

        final AssetManager imageManager;
        InputStream inputStreamImage;

        try {
            imageManager = context.getAssets();

            // Each entry name is logged on every bind before the open, so a failing name appears
            // just above its error.
            Log.d( "imagename Adapter" , (String) images.get( position ) );

            inputStreamImage = imageManager.open( assetFolder + "/" + images.get( position ) );
            // The image is decoded with no sampling, so each cell holds the asset's full-size
            // bitmap.
            myHolder.imageView.setImageBitmap( BitmapFactory.decodeStream( inputStreamImage ) );
            inputStreamImage.close();

        } catch( Exception exception ) {

            Log.d( "Exeption Adapter" , exception.toString() );
        }
    }


    @Override
    public final int getItemCount() {

        return images.size();
    }
}
