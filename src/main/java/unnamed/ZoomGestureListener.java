package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alvovan.collographyname.TouchImageView;

public final class ZoomGestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{

    final TouchImageView view;

    public ZoomGestureListener(TouchImageView touchimageview)
    {
        view = touchimageview;
    }

    /**
     * The user's double-tap listener is called first and its result is ORed in. The zoom toggle
     * happens only when the view is idle (state 1).
     */
    @Override
    public final boolean onDoubleTap(MotionEvent motionevent)
    {
        boolean flag1 = false;
        boolean flag;
        if(view.doubleTapListener != null)
            flag = view.doubleTapListener.onDoubleTap(motionevent);
        else
            flag = false;
        if(view.state == 1)
        {
            float f;
            // Only the exact minimum scale zooms to max. Any other scale returns to min.
            if(view.currentScale == view.minScale)
                f = view.maxScale;
            else
                f = view.minScale;
            AnimatedZoomRunnable animatedzoomrunnable = new AnimatedZoomRunnable(view, f, motionevent.getX(), motionevent.getY(), false);
            TouchImageView.postOnAnimation(view, animatedzoomrunnable);
            flag1 = true;
        }
        return flag | flag1;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionevent)
    {
        if(view.doubleTapListener != null)
            return view.doubleTapListener.onDoubleTapEvent(motionevent);
        else
            return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // A running fling is cancelled first so only one runnable moves the matrix.
        if(view.flingRunnable != null)
        {
            FlingRunnable flingrunnable = view.flingRunnable;
            flingrunnable.cancel();
        }
        view.flingRunnable = new FlingRunnable(view, (int)f, (int)f1);
        TouchImageView.postOnAnimation(view, view.flingRunnable);
        return super.onFling(motionevent, motionevent1, f, f1);
    }

    @Override
    public final void onLongPress(MotionEvent motionevent)
    {
        view.performLongClick();
    }

    /**
     * A user double-tap listener replaces the default performClick on a single tap.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
        if(view.doubleTapListener != null)
            return view.doubleTapListener.onSingleTapConfirmed(motionevent);
        else
            return view.performClick();
    }
}
