package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alvovan.collographyname.R;

/**
 * Caches the imgbutton ImageView from listitem_sticker so binding skips findViewById.
 */
public final class StickerViewHolder extends RecyclerView.ViewHolder
{

    final StorageStickerAdapter adapter;
    public ImageView imageView;

    public StickerViewHolder(StorageStickerAdapter storagestickeradapter, View view)
    {
        super(view);
        adapter = storagestickeradapter;
        imageView = (ImageView)view.findViewById(R.id.imgbutton);
    }
}
