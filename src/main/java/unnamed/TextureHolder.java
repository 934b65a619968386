/*
 * Holds the ImageView of one texture cell, found once at creation, and the TextureAdapter that
 * built it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alvovan.collographyname.R;

public final class TextureHolder extends RecyclerView.ViewHolder {

    final TextureAdapter adapter;

    public ImageView imageView;


    public TextureHolder( TextureAdapter adapter , View itemView ) {

        super( itemView );

        this.adapter = adapter;

        imageView = (ImageView) itemView.findViewById( R.id.image_it_download );
    }
}
