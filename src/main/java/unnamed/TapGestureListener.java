/*
 * Gesture callbacks for RecyclerTapListener's detector. onSingleTapUp returns true, so the
 * detector's onTouchEvent reports a finished tap, which is the only case where an item click is
 * dispatched. onLongPress looks up the child and its position but calls nothing.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

	final RecyclerTapListener owner;
	final RecyclerView recyclerView;
	final ItemClickCallback listener;

	TapGestureListener(RecyclerTapListener recyclerTapListener, RecyclerView recyclerView, ItemClickCallback listener) {
		this.owner = recyclerTapListener;
		this.recyclerView = recyclerView;
		this.listener = listener;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {

		return true;
	}

	@Override
	public final void onLongPress(MotionEvent event) {

		View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
		if (child != null && listener != null) {
			recyclerView.getChildAdapterPosition(child);
		}
	}

}
