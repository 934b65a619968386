/*
 * Binds a list of file names to sticker cells, decoding each name as a bitmap from the app's
 * assets under one folder. onCreateViewHolder inflates listitem_sticker into an ImageButtonHolder,
 * and onBindViewHolder opens the asset, decodes it and sets it on the holder's imageView, all on
 * the calling thread.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alvovan.collographyname.R;

import java.io.InputStream;
import java.util.ArrayList;

public final class AssetStickerAdapter extends RecyclerView.Adapter
{

    public Context context;
    /**
     * Each entry is cast to String when it is logged, so a non-String item throws there and is
     * caught below.
     */
    public final ArrayList items;
    String folder;

    public AssetStickerAdapter(Context context, ArrayList items, String folder)
    {
        this.context = context;
        this.items = items;
        this.folder = folder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ImageButtonHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sticker, parent, false));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ImageButtonHolder holder = (ImageButtonHolder)viewHolder;
        try
        {
            AssetManager assetmanager = context.getAssets();
            Log.d("imagename Adapter", (String)items.get(position));
            // The path is the folder, a slash, then the name, so folder "sticker" and item "a.png"
            // open "sticker/a.png".
            InputStream in = assetmanager.open(folder + "/" + items.get(position));
            holder.imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        }
        catch(Exception exception)
        {
            // Any failure, such as a missing asset, is only logged, and the holder keeps whatever
            // bitmap it showed before.
            Log.d("Exeption Adapter", exception.toString());
        }
    }
}
