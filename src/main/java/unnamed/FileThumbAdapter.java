/*
 * Binds local image files to a RecyclerView. onCreateViewHolder inflates a thumbnail cell into a
 * FileThumbHolder. onBindViewHolder sizes the cell's ImageView and has Picasso load the file at
 * the matching path. The item count is the array length.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvovan.collographyname.R;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Grid of local image files, one cell per path in filePaths, each loaded through Picasso.
 */
public final class FileThumbAdapter extends RecyclerView.Adapter {

    public Context context;

    public String[] filePaths;

    public int thumbSize;


    public FileThumbAdapter( Context context , String[] filePaths , int thumbSize ) {

        this.context = context;

        this.filePaths = filePaths;

        this.thumbSize = thumbSize;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent , int position ) {

        View itemViewV1 = LayoutInflater.from( parent.getContext() ).inflate( R.layout.recyclerlist_itemlove , parent , false );

        return new FileThumbHolder( this , itemViewV1 );
    }



    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder holder , int position ) {

        FileThumbHolder myHolder = (FileThumbHolder) holder;

        // Cells are one pixel smaller than thumbSize in both directions, so 200 gives 199 by 199.
        myHolder.imageView.getLayoutParams().width = thumbSize - 1;

        myHolder.imageView.getLayoutParams().height = thumbSize - 1;

        // Picasso loads the file off the main thread and fills the view when it is done, so
        // binding returns at once. A new request for a recycled ImageView replaces that view's
        // earlier one.
        Picasso
                .with( context )
                .load( new File( filePaths[ position ] ) )
                .into( myHolder.imageView );
    }



    @Override
    public final int getItemCount() {

        return filePaths.length;
    }
}
