/*
 * Holds one font cell's label, found once at creation, the Typeface that FontAdapter last set on
 * it, and that adapter.
 */
package unnamed;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvovan.collographyname.R;

public final class FontHolder extends RecyclerView.ViewHolder {

    Typeface typeface;

    final FontAdapter adapter;

    TextView label;



    public FontHolder( FontAdapter adapter , View itemView ) {

        super( itemView );

        this.adapter = adapter;

        label = (TextView) itemView.findViewById( R.id.img_grid_item );
    }
}
