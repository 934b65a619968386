/*
 * Animates a fling of the image. The fling velocity is fed to a scroller, and on each animation
 * frame the view's matrix is translated by how far the scroller moved since the last frame. The
 * constructor computes translation bounds from the content and view sizes and starts the fling;
 * run advances it and reposts itself while the scroller still moves; cancel stops it.
 * ZoomGestureListener creates one per fling, and ImageTouchListener cancels it on a new touch.
 */
package unnamed;

import android.graphics.Matrix;

import com.alvovan.collographyname.TouchImageView;

public final class FlingRunnable
    implements Runnable
{

    ScrollerHolder helper;
    /**
     * Last scroller position applied, so each frame translates only by the difference from it.
     */
    int lastX;
    int lastY;
    final TouchImageView view;

    FlingRunnable(TouchImageView view, int velocityX, int velocityY)
    {
        this.view = view;
        // State 4 is one of the states in which ImageTouchListener still handles touches.
        view.state = 4;
        helper = new ScrollerHolder(view, view.context);
        view.matrix.getValues(view.matrixValues);
        int startX = (int)view.matrixValues[Matrix.MTRANS_X];
        int startY = (int)view.matrixValues[Matrix.MTRANS_Y];
        int minX;
        int maxX;
        // Content wider than the view can move between viewWidth minus the content width and 0; a
        // 1000 px view with 1500 px content gives -500 to 0.
        if(view.getContentWidth() > (float)view.viewWidth)
        {
            minX = view.viewWidth - (int)view.getContentWidth();
            maxX = 0;
        } else
        {
            // Content that fits gets equal bounds, so the fling leaves that axis at its start.
            maxX = startX;
            minX = startX;
        }
        int minY;
        int maxY;
        if(view.getContentHeight() > (float)view.viewHeight)
        {
            minY = view.viewHeight - (int)view.getContentHeight();
            maxY = 0;
        } else
        {
            maxY = startY;
            minY = startY;
        }
        if(helper.usesLegacyScroller)
            helper.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        else
            helper.overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        lastX = startX;
        lastY = startY;
    }

    public final void cancel()
    {
        // helper is null once run has seen the scroller finish, so a late cancel changes nothing.
        if(helper == null)
        {
            return;
        } else
        {
            view.state = 1;
            if(helper.usesLegacyScroller)
                helper.scroller.forceFinished(true);
            else
                helper.overScroller.forceFinished(true);
            return;
        }
    }

    @Override
    public final void run()
    {
        if(helper.usesLegacyScroller ? !helper.scroller.isFinished() : !helper.overScroller.isFinished())
        {
            boolean scrolling;
            if(helper.usesLegacyScroller)
            {
                scrolling = helper.scroller.computeScrollOffset();
            } else
            {
                helper.overScroller.computeScrollOffset();
                scrolling = helper.overScroller.computeScrollOffset();
            }
            // When computeScrollOffset reports no further movement, the runnable is not posted
            // again.
            if(scrolling)
            {
                int currX = helper.usesLegacyScroller ? helper.scroller.getCurrX() : helper.overScroller.getCurrX();
                int currY = helper.usesLegacyScroller ? helper.scroller.getCurrY() : helper.overScroller.getCurrY();
                int previousX = lastX;
                int previousY = lastY;
                lastX = currX;
                lastY = currY;
                view.matrix.postTranslate(currX - previousX, currY - previousY);
                // Each step is applied first and then clamped by fixTrans, and the matrix is
                // pushed to the view every frame.
                view.fixTrans();
                view.setImageMatrix(view.matrix);
                TouchImageView.postOnAnimation(view, this);
                return;
            }
        } else
        {
            // Dropping the helper marks the fling as over for cancel.
            helper = null;
            return;
        }
    }
}
