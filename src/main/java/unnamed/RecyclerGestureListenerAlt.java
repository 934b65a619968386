/*
 * Supplies the tap signal for RecyclerTouchListenerAlt. Since onSingleTapUp returns true, the
 * GestureDetector's onTouchEvent returns true when a tap's finger lifts, which the touch listener
 * treats as a selection.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Alternative gesture listener for RecyclerView
 */
final class RecyclerGestureListenerAlt extends GestureDetector.SimpleOnGestureListener {
    final RecyclerTouchListenerAlt owner;
    final RecyclerView recyclerView;
    final ImageSelectionListener listener;

    RecyclerGestureListenerAlt(RecyclerTouchListenerAlt touchListener, RecyclerView recyclerView, ImageSelectionListener listener) {
        this.owner = touchListener;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        // Finds the row under a long press; nothing is looked up when no row is there or no
        // listener is set.
        View childAt = this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (!(childAt == null || this.listener == null)) {
            this.recyclerView.getChildAdapterPosition(childAt);
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}  // class RecyclerGestureListenerAlt
