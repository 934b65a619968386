/*
 * Keeps the thumbnail ImageView of one file cell, found once when the cell is inflated, together
 * with the FileThumbAdapter that created it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alvovan.collographyname.R;

public final class FileThumbHolder extends RecyclerView.ViewHolder {

    final FileThumbAdapter adapter;

    public ImageView imageView;

    public FileThumbHolder( FileThumbAdapter adapter , View itemView ) {

        super( itemView );

        this.adapter = adapter;

        imageView = (ImageView) itemView.findViewById( R.id.image_thumb );
    }
}
