/*
 * Binds ServerItem records to a RecyclerView of square thumbnails. Each bind casts the list entry
 * to ServerItem, sizes the cell's ImageView to thumbSize and has Picasso load the content host URL
 * followed by thumbUrl. onCreateViewHolder wraps a thumbnail cell in a RemoteThumbHolder, and the
 * item count is the list size.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvovan.collographyname.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of server items; each cell shows an item's thumbUrl, which is a path relative to the
 * content host.
 */
public final class RemoteThumbAdapter extends RecyclerView.Adapter {

    public Context context;

    public int thumbSize;

    public List items;


    public RemoteThumbAdapter( Context context , List items , int thumbSize ) {

        this.context = context;

        this.thumbSize = thumbSize;

        this.items = items;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent , int position ) {

        View itemViewV1 = LayoutInflater.from( parent.getContext() ).inflate( R.layout.recyclerlist_itemlove , parent , false );

        return new RemoteThumbHolder( this , itemViewV1 );
    }



    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder holder , int position ) {

        RemoteThumbHolder myHolder = (RemoteThumbHolder) holder;

        // An entry that is not a ServerItem throws ClassCastException here.
        ServerItem item = (ServerItem) items.get( position );

        // Unlike the other thumbnail adapters shown, this one does not reduce the cell by a pixel,
        // so thumbSize 200 gives 200 by 200.
        myHolder.imageView.getLayoutParams().width = thumbSize;

        myHolder.imageView.getLayoutParams().height = thumbSize;

        Picasso.with( context ).load( "http://content.example/" + item.thumbUrl ).into( myHolder.imageView );
    }



    @Override
    public final int getItemCount() {

        return items.size();
    }
}
