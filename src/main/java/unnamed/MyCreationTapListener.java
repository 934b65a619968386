/*
 * Turns taps on RecyclerView children into ItemClickCallback.onItemClick calls carrying the
 * adapter position. Each touch over a child is fed to a GestureDetector whose
 * MyCreationGestureListener reports true only for a single tap up. Events are never intercepted,
 * so scrolling and the children's own touch handling go on as usual.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class MyCreationTapListener implements RecyclerView.OnItemTouchListener {

	public GestureDetector gestureDetector;
	public ItemClickCallback listener;

	public MyCreationTapListener(Context context, RecyclerView view, ItemClickCallback clickListener) {
		this.listener = clickListener;
		this.gestureDetector = new GestureDetector(context, new MyCreationGestureListener(this, view, clickListener));
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
		View v = view.findChildViewUnder(event.getX(), event.getY());
		// The detector only sees events that land on a child. Short-circuiting skips it entirely
		// while listener is null.
		if (v != null && listener != null && gestureDetector.onTouchEvent(event)) {
			listener.onItemClick(view.getChildAdapterPosition(v));
		}
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
