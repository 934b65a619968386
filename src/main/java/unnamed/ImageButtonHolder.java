/*
 * Holds the ImageView of one cell made for an AssetStickerAdapter, found once when the cell is
 * built, and a reference to that adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alvovan.collographyname.R;

public final class ImageButtonHolder extends RecyclerView.ViewHolder {

    final AssetStickerAdapter adapter;

    public ImageView imageView;



    public ImageButtonHolder( AssetStickerAdapter adapter , View itemView ) {

        super( itemView );

        this.adapter = adapter;

        imageView = (ImageView) itemView.findViewById( R.id.imgbutton );
    }
}
