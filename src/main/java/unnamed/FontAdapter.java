/*
 * Lists font files from an asset folder, with each cell's label drawn in the typeface loaded from
 * assetFolder, a slash and the file name at that position. Cells come from the font list item
 * layout and are wrapped in a FontHolder. The item count is the list size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvovan.collographyname.R;

import java.util.ArrayList;

public final class FontAdapter extends RecyclerView.Adapter {

    public Context context;

    public final ArrayList fontFiles;

    String assetFolder;



    public FontAdapter( Context context , ArrayList fontFiles , String assetFolder ) {

        this.context = context;

        this.fontFiles = fontFiles;

        this.assetFolder = assetFolder;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent , int position ) {

        View itemViewV1 = LayoutInflater.from( parent.getContext() ).inflate( R.layout.listitem_fontstyle , parent , false );

        return new FontHolder( this , itemViewV1 );
    }



    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder holder , int position ) {

        FontHolder myHolder = (FontHolder) holder;


        // Every bind, including a rebind of a recycled cell, reads a new Typeface from assets.
        // With folder fonts and entry a.ttf the path is fonts/a.ttf, and the holder keeps the last
        // typeface loaded.
        myHolder.typeface = Typeface.createFromAsset( context.getAssets() , assetFolder + "/" + fontFiles.get( position ) );
        myHolder.label.setTypeface( myHolder.typeface );
    }



    @Override
    public final int getItemCount() {

        return fontFiles.size();
    }
}
