package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.alvovan.collographyname.TouchImageView;

/**
 * Applies one-finger drags to the image matrix. It always returns true, so the view consumes the
 * whole touch stream.
 */
public final class ImageTouchListener
    implements android.view.View.OnTouchListener
{

    public PointF lastTouch;
    final TouchImageView view;

    public ImageTouchListener(TouchImageView touchimageview)
    {
        view = touchimageview;
        lastTouch = new PointF();
    }

    @Override
    public final boolean onTouch(View view1, MotionEvent motionevent)
    {
        TouchImageView touchimageview = view;
        // Both detectors see every event before drag handling, so gestures can change the state
        // first.
        touchimageview.gestureDetector.onTouchEvent(motionevent);
        touchimageview.scaleDetector.onTouchEvent(motionevent);
        PointF pointf = new PointF(motionevent.getX(), motionevent.getY());
        // Drags are handled only when idle, dragging or flinging. During scaling (3) or animated
        // zoom (5) the matrix is left alone.
        if(touchimageview.state == 1 || touchimageview.state == 2 || touchimageview.state == 4)
            switch(motionevent.getAction())
            {
            default:
                break;

            // A touch stops any fling and starts a drag from this point.
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(pointf);
                if(touchimageview.flingRunnable != null)
                {
                    FlingRunnable flingrunnable = view.flingRunnable;
                    flingrunnable.cancel();
                }
                touchimageview.state = 2;
                break;

            // The delta is limited by getFixDragTrans and then clamped by
            // fixTrans, and lastTouch is updated after applying it.
            case MotionEvent.ACTION_MOVE:
                if(view.state == 2)
                {
                    float f = pointf.x - lastTouch.x;
                    float f2 = pointf.y - lastTouch.y;
                    float f1 = TouchImageView.getFixDragTrans(f, touchimageview.viewWidth, touchimageview.getContentWidth());
                    touchimageview.matrix.postTranslate(f1, TouchImageView.getFixDragTrans(f2, touchimageview.viewHeight, touchimageview.getContentHeight()));
                    touchimageview.fixTrans();
                    lastTouch.set(pointf.x, pointf.y);
                }
                break;

            // Either one ends the drag.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchimageview.state = 1;
                break;
            }
        touchimageview.setImageMatrix(touchimageview.matrix);
        // The user listener sees the event after internal handling, and its return value is
        // ignored.
        if(touchimageview.userTouchListener != null)
            touchimageview.userTouchListener.onTouch(view1, motionevent);
        return true;
    }
}
