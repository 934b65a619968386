/*
 * Turns taps on RecyclerView rows into showImage calls on an ImageSelectionListener. Each
 * intercepted event goes to a GestureDetector backed by RecyclerGestureListener, which reports
 * true when a tap completes; the adapter position of the row under the finger is then passed to
 * the listener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView touch listener for gesture detection
 */
public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public ImageSelectionListener listener;
    public GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, ImageSelectionListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new RecyclerGestureListener(this, recyclerView, listener));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View childAt = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // The detector is checked last, so events outside any row, or any event when no listener
        // is set, are never fed to it.
        if (!(childAt == null || this.listener == null || !this.gestureDetector.onTouchEvent(motionEvent))) {
            this.listener.showImage(recyclerView.getChildAdapterPosition(childAt));
        }
        // Returning false lets the RecyclerView keep scrolling and its rows keep getting their own
        // touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
