package unnamed;

import android.view.ScaleGestureDetector;

import com.alvovan.collographyname.TouchImageView;

public final class ScaleGestureListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener
{

    final TouchImageView view;

    public ScaleGestureListener(TouchImageView touchimageview)
    {
        view = touchimageview;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scalegesturedetector)
    {
        // The factor is relative to the current scale. Stretch is true here, unlike the double-tap
        // zoom.
        view.scaleImage(scalegesturedetector.getScaleFactor(), scalegesturedetector.getFocusX(), scalegesturedetector.getFocusY(), true);
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scalegesturedetector)
    {
        // State 3 stops ImageTouchListener from dragging while two fingers scale.
        view.state = 3;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scalegesturedetector)
    {
        super.onScaleEnd(scalegesturedetector);
        TouchImageView touchimageview = view;
        touchimageview.state = 1;
        boolean flag;
        float f;
        // A scale that ends outside the minScale to maxScale range is animated back to the nearer
        // bound around the view centre. Inside the range, no animation is posted.
        if(touchimageview.currentScale > touchimageview.maxScale)
        {
            f = touchimageview.maxScale;
            flag = true;
        } else
        if(touchimageview.currentScale < touchimageview.minScale)
        {
            f = touchimageview.minScale;
            flag = true;
        } else
        {
            flag = false;
            f = 0.0F;
        }
        if(flag)
        {
            AnimatedZoomRunnable animatedzoomrunnable = new AnimatedZoomRunnable(touchimageview, f, touchimageview.viewWidth / 2, touchimageview.viewHeight / 2, true);
            TouchImageView.postOnAnimation(touchimageview, animatedzoomrunnable);
        }
    }
}
