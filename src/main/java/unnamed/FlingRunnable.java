package unnamed;

import android.graphics.Matrix;

import com.alvovan.collographyname.TouchImageView;

/**
 * Drives a fling by feeding scroller positions into the image matrix one frame at a time.
 */
public final class FlingRunnable
    implements Runnable
{

    ScrollerHolder helper;
    int lastX;
    int lastY;
    final TouchImageView view;

    FlingRunnable(TouchImageView touchimageview, int i, int j)
    {
        view = touchimageview;
        // State 4 marks a fling; a touch-down cancels it.
        touchimageview.state = 4;
        helper = new ScrollerHolder(touchimageview, touchimageview.context);
        touchimageview.matrix.getValues(touchimageview.matrixValues);
        int startX = (int)touchimageview.matrixValues[Matrix.MTRANS_X];
        int startY = (int)touchimageview.matrixValues[Matrix.MTRANS_Y];
        int minX;
        int maxX;
        // When the content is wider than the view, translation may run from viewWidth -
        // contentWidth up to 0, so no edge enters the view. A 1000 px view with 1500 px content
        // gives -500 to 0. Otherwise min equals max, which pins that axis.
        if(touchimageview.getContentWidth() > (float)touchimageview.viewWidth)
        {
            minX = touchimageview.viewWidth - (int)touchimageview.getContentWidth();
            maxX = 0;
        } else
        {
            maxX = startX;
            minX = startX;
        }
        int minY;
        int maxY;
        if(touchimageview.getContentHeight() > (float)touchimageview.viewHeight)
        {
            minY = touchimageview.viewHeight - (int)touchimageview.getContentHeight();
            maxY = 0;
        } else
        {
            maxY = startY;
            minY = startY;
        }
        if(helper.usesLegacyScroller)
            helper.scroller.fling(startX, startY, i, j, minX, maxX, minY, maxY);
        else
            helper.overScroller.fling(startX, startY, i, j, minX, maxX, minY, maxY);
        // The scroller reports absolute positions, so the last one is kept to derive per-frame
        // deltas.
        lastX = startX;
        lastY = startY;
    }

    public final void cancel()
    {
        // A null helper means the fling has already finished.
        if(helper == null)
        {
            return;
        } else
        {
            // cancel puts the view back to state 1 and stops the scroller; run then sees it
            // finished and drops the helper.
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
            if(scrolling)
            {
                int i = helper.usesLegacyScroller ? helper.scroller.getCurrX() : helper.overScroller.getCurrX();
                int j = helper.usesLegacyScroller ? helper.scroller.getCurrY() : helper.overScroller.getCurrY();
                int k = lastX;
                int l = lastY;
                lastX = i;
                lastY = j;
                // Only the change since the last frame is applied, then the translation is clamped
                // again by fixTrans.
                view.matrix.postTranslate(i - k, j - l);
                view.fixTrans();
                view.setImageMatrix(view.matrix);
                TouchImageView.postOnAnimation(view, this);
                return;
            }
        } else
        {
            // The runnable is not reposted after this, so the fling ends here.
            helper = null;
            return;
        }
    }
}
