/*
 * Holds the ImageView of one sticker cell, found once at creation, and the StickerAdapter that
 * built it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alvovan.collographyname.R;

public final class StickerHolder extends RecyclerView.ViewHolder {

    final StickerAdapter adapter;

    public ImageView imageView;



    public StickerHolder( StickerAdapter adapter , View itemView ) {

        super( itemView );

        this.adapter = adapter;

        imageView = (ImageView) itemView.findViewById( R.id.imgbutton );
    }
}
