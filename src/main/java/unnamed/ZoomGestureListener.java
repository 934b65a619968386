/*
 * Turns the view's gestures into actions. A double tap animates between the minimum and maximum
 * scale, and a fling starts a FlingRunnable. A long press falls back to the view's long-click, and
 * a confirmed single tap to its click. Where a double-tap listener is set on the view, it is
 * consulted first.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alvovan.collographyname.TouchImageView;

public final class ZoomGestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{

    final TouchImageView view;

    public ZoomGestureListener(TouchImageView view)
    {
        this.view = view;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event)
    {
        boolean zoomed = false;
        boolean handled;
        if(view.doubleTapListener != null)
            handled = view.doubleTapListener.onDoubleTap(event);
        else
            handled = false;
        // A zoom starts only in state 1; in other states only the extra listener's result is
        // returned.
        if(view.state == 1)
        {
            float targetScale;
            // Only an exact match with minScale zooms in; at 2 with limits 1 and 3, the image
            // zooms out to 1.
            if(view.currentScale == view.minScale)
                targetScale = view.maxScale;
            else
                targetScale = view.minScale;
            // The zoom centres on the tapped point and passes false as the last argument, where
            // ScaleGestureListener passes true.
            AnimatedZoomRunnable animatedzoomrunnable = new AnimatedZoomRunnable(view, targetScale, event.getX(), event.getY(), false);
            TouchImageView.postOnAnimation(view, animatedzoomrunnable);
            zoomed = true;
        }
        // This is a non-short-circuit OR: the result is true if either the listener or the zoom
        // handled the tap.
        return handled | zoomed;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event)
    {
        if(view.doubleTapListener != null)
            return view.doubleTapListener.onDoubleTapEvent(event);
        else
            return false;
    }

    @Override
    public final boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY)
    {
        // A running fling is stopped before the new one replaces it.
        if(view.flingRunnable != null)
        {
            view.flingRunnable.cancel();
        }
        view.flingRunnable = new FlingRunnable(view, (int)velocityX, (int)velocityY);
        TouchImageView.postOnAnimation(view, view.flingRunnable);
        return super.onFling(event, event2, velocityX, velocityY);
    }

    @Override
    public final void onLongPress(MotionEvent event)
    {
        view.performLongClick();
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event)
    {
        // With a listener set, click handling is left entirely to it.
        if(view.doubleTapListener != null)
            return view.doubleTapListener.onSingleTapConfirmed(event);
        else
            return view.performClick();
    }
}
