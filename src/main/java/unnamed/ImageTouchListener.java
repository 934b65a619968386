/*
 * Handles all touches on the image view. Every event is fed to the view's gesture and scale
 * detectors, and one-finger dragging is done here by translating the view's matrix. Dragging is
 * coordinated through the view's shared state field, which ScaleGestureListener, FlingRunnable and
 * AnimatedZoomRunnable also set.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.alvovan.collographyname.TouchImageView;

public final class ImageTouchListener
    implements android.view.View.OnTouchListener
{

    /**
     * Position of the previous drag event; each move translates by the distance from it.
     */
    public PointF lastTouch;
    final TouchImageView view;

    public ImageTouchListener(TouchImageView view)
    {
        this.view = view;
        lastTouch = new PointF();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // The detectors see every event first, so flings, double taps and pinches are recognised
        // whatever the state.
        view.gestureDetector.onTouchEvent(event);
        view.scaleDetector.onTouchEvent(event);
        PointF point = new PointF(event.getX(), event.getY());
        // In other states, such as 3 during a pinch, the drag code is skipped, but the matrix is
        // still applied below.
        if(view.state == 1 || view.state == 2 || view.state == 4)
            switch(event.getAction())
            {
            default:
                break;

            // A touch stops any fling and starts a drag from this point.
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(point);
                if(view.flingRunnable != null)
                {
                    view.flingRunnable.cancel();
                }
                view.state = 2;
                break;

            // The delta is limited by getFixDragTrans and then clamped by
            // fixTrans, and lastTouch is updated after applying it.
            case MotionEvent.ACTION_MOVE:
                if(view.state == 2)
                {
                    float deltaX = point.x - lastTouch.x;
                    float deltaY = point.y - lastTouch.y;
                    float fixDragX = TouchImageView.getFixDragTrans(deltaX, view.viewWidth, view.getContentWidth());
                    view.matrix.postTranslate(fixDragX, TouchImageView.getFixDragTrans(deltaY, view.viewHeight, view.getContentHeight()));
                    view.fixTrans();
                    lastTouch.set(point.x, point.y);
                }
                break;

            // Either one ends the drag.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                view.state = 1;
                break;
            }
        view.setImageMatrix(view.matrix);
        // An extra listener set on the view gets the event after the matrix is applied. Its return
        // value is ignored, and the event is always consumed.
        if(view.userTouchListener != null)
            view.userTouchListener.onTouch(v, event);
        return true;
    }
}
