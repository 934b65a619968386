/*
 * Connects pinch gestures to the view. Each scale step multiplies the scale by the detector's
 * factor around the gesture's focus. When the pinch ends outside the allowed range, an animated
 * zoom brings the scale back to the nearest limit.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.alvovan.collographyname.TouchImageView;

public final class ScaleGestureListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener
{

    final TouchImageView view;

    public ScaleGestureListener(TouchImageView view)
    {
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector)
    {
        view.scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector)
    {
        // State 3 makes ImageTouchListener skip its drag code during the pinch.
        view.state = 3;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector)
    {
        super.onScaleEnd(detector);
        view.state = 1;
        boolean animate;
        float targetScale;
        // With maxScale 3 and a pinch ending at 3.4, the image animates back to 3, zooming about
        // the view centre.
        if(view.currentScale > view.maxScale)
        {
            targetScale = view.maxScale;
            animate = true;
        } else
        if(view.currentScale < view.minScale)
        {
            targetScale = view.minScale;
            animate = true;
        } else
        {
            animate = false;
            targetScale = 0.0F;
        }
        if(animate)
        {
            AnimatedZoomRunnable animatedzoomrunnable = new AnimatedZoomRunnable(view, targetScale, view.viewWidth / 2, view.viewHeight / 2, true);
            TouchImageView.postOnAnimation(view, animatedzoomrunnable);
        }
    }
}
