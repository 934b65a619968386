/*
 * Holds the ImageView of one sticker cell, found once when the cell is built, and the
 * LocalStickerAdapter that made it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alvovan.collographyname.R;

public final class LocalStickerHolder extends RecyclerView.ViewHolder {

    final LocalStickerAdapter adapter;

    public ImageView imageView;



    public LocalStickerHolder( LocalStickerAdapter adapter , View itemView ) {

        super( itemView );

        this.adapter = adapter;

        imageView = (ImageView) itemView.findViewById( R.id.imgbutton );
    }
}
