/*
 * Holds the thumbnail ImageView of one server cell, found once when the cell is inflated, and the
 * RemoteThumbAdapter that made it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alvovan.collographyname.R;

public final class RemoteThumbHolder extends RecyclerView.ViewHolder {

    final RemoteThumbAdapter adapter;

    public ImageView imageView;

    public RemoteThumbHolder( RemoteThumbAdapter adapter , View itemView ) {

        super( itemView );

        this.adapter = adapter;

        imageView = (ImageView) itemView.findViewById( R.id.image_thumb );
    }
}
