/*
 * Shows stickers from two sources in one RecyclerView. Entries at the front of the list are files
 * read from the app's private imageDir folder, and the rest are images opened from assetFolder in
 * the assets. onBindViewHolder picks the source from the position and decodes the image on the
 * calling thread, and I/O failures are printed or logged. A null list counts as zero items.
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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class LocalStickerAdapter extends RecyclerView.Adapter {

    public Context context;

    public final ArrayList files;

    String assetFolder;



    public LocalStickerAdapter( Context context , ArrayList files , String assetFolder ) {

        this.context = context;

        this.files = files;

        this.assetFolder = assetFolder;
    }



    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent , int position ) {

        View itemView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.listitem_sticker , parent , false );

        return new LocalStickerHolder( this , itemView );
    }



    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder holder , int position ) {

        LocalStickerHolder myHolder = (LocalStickerHolder) holder;

        // the leading entries are stored files, the last 37 come from the assets
        if( files.size() - ( position + 1 ) >= 37 ) {

            // This branch runs when at least 37 entries follow this one. With 40 entries that is
            // positions 0 to 2, so three stored files come before the assets. With 37 or fewer
            // entries, no position reaches this branch.
            try {

                // Stored files are read from the app's imageDir folder. A missing file prints its
                // stack trace and leaves the row as it was.
                InputStream in = new FileInputStream( new File( context.getDir( "imageDir" , Context.MODE_PRIVATE ) , (String) files.get( position ) ) );
                // decodeStream yields null for data it cannot decode, which leaves the cell blank.
                myHolder.imageView.setImageBitmap( BitmapFactory.decodeStream( in ) );
                in.close();
            } catch( IOException e ) {

                e.printStackTrace();
            }

        } else {

            final AssetManager imageManager;
            InputStream inputStreamImage;

            try {
                imageManager = context.getAssets();

                Log.d( "imagename Adapter" , (String) files.get( position ) );

                // The asset path is the folder, a slash and the entry, such as stickers/heart.png.
                inputStreamImage = imageManager.open( assetFolder + "/" + files.get( position ) );
                myHolder.imageView.setImageBitmap( BitmapFactory.decodeStream( inputStreamImage ) );
                inputStreamImage.close();

            } catch( Exception exception ) {

                Log.d( "Exeption Adapter" , exception.toString() );
            }
        }
    }



    @Override
    public final int getItemCount() {

        if( files != null ) {

            return files.size();


        } else {

            return 0;
        }
    }
}
