/*
 * View holder for StorageStickerAdapter that looks up the ImageView with id imgbutton once, so
 * binding only has to set its bitmap.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alvovan.collographyname.R;

public final class StickerViewHolder extends RecyclerView.ViewHolder
{

    final StorageStickerAdapter adapter;
    public ImageView imageView;

    public StickerViewHolder(StorageStickerAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        imageView = (ImageView)view.findViewById(R.id.imgbutton);
    }
}
