/*
 * Holds the ImageView of one background cell and the adapter that made it. The view is looked up
 * once when the cell is created, so binding needs no further view search.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alvovan.collographyname.R;

public final class BackgroundHolder extends RecyclerView.ViewHolder {

    final BackgroundAdapter adapter;

    public ImageView imageView;


    public BackgroundHolder( BackgroundAdapter adapter , View itemView ) {

        super( itemView );

        this.adapter = adapter;

        imageView = (ImageView) itemView.findViewById( R.id.image_it_download );
    }
}
