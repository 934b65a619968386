/*
 * Binds a list of file names to sticker cells. Each bitmap comes either from the app's private
 * image directory or from the assets under one folder, depending on the item's position. Both
 * paths decode the file on the calling thread and set the result on the StickerViewHolder's
 * imageView.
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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class StorageStickerAdapter extends RecyclerView.Adapter
{

    public Context context;
    public final ArrayList items;
    String folder;

    public StorageStickerAdapter(Context context, ArrayList items, String folder)
    {
        this.context = context;
        this.items = items;
        this.folder = folder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new StickerViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sticker, parent, false));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        StickerViewHolder holder = (StickerViewHolder)viewHolder;
        // Items before the last 53 are read from the app's image directory, the rest from assets
        if(items.size() - (position + 1) >= 53)
            try
            {
                // getDir returns the private directory named imageDir, creating it if needed, and
                // the item name is the file inside it.
                InputStream in = new FileInputStream(new File(context.getDir("imageDir", Context.MODE_PRIVATE), (String)items.get(position)));
                holder.imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                in.close();
            }
            catch(IOException e)
            {
                // A missing or unreadable file is only logged, and the cell keeps its previous
                // bitmap.
                e.printStackTrace();
            }
        else
            try
            {
                AssetManager assetmanager = context.getAssets();
                Log.d("imagename Adapter", (String)items.get(position));
                // The asset path is the folder, a slash, then the name.
                InputStream in = assetmanager.open(folder + "/" + items.get(position));
                holder.imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                in.close();
            }
            catch(Exception exception)
            {
                // Any failure here, including a non-String item, is only logged.
                Log.d("Exeption Adapter", exception.toString());
            }
    }
}
