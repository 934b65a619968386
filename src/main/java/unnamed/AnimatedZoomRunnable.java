package unnamed;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alvovan.collographyname.TouchImageView;

/**
 * Animates the view from its current scale to targetScale over 500 ms. At the same time it moves
 * the chosen image point toward the view centre.
 */
final class AnimatedZoomRunnable
    implements Runnable
{

    public PointF endPoint;
    public AccelerateDecelerateInterpolator interpolator;
    public float startScale;
    public PointF startPoint;
    public long startTime;
    public float targetScale;
    final TouchImageView view;
    public boolean stretch;
    public float focusX;
    public float focusY;

    AnimatedZoomRunnable(TouchImageView touchimageview, float f, float f1, float f2, boolean flag)
    {
        interpolator = new AccelerateDecelerateInterpolator();
        view = touchimageview;
        // State 5 marks the animation, so ImageTouchListener ignores drags while it runs.
        touchimageview.state = 5;
        startTime = System.currentTimeMillis();
        startScale = touchimageview.currentScale;
        targetScale = f;
        stretch = flag;
        // The focus is kept in bitmap coordinates so it stays tied to the same image point while
        // the scale changes.
        PointF pointf = touchimageview.transformCoordTouchToBitmap(f1, f2, false);
        focusX = pointf.x;
        focusY = pointf.y;
        startPoint = TouchImageView.transformCoordBitmapToTouch(touchimageview, focusX, focusY);
        endPoint = new PointF(touchimageview.viewWidth / 2, touchimageview.viewHeight / 2);
    }

    @Override
    public final void run()
    {
        // Animation runs over 500 ms
        float f = interpolator.getInterpolation(Math.min(1.0F, (System.currentTimeMillis() - startTime) / 500F));
        // scaleImage takes a relative factor, so the interpolated absolute scale is divided by the
        // current one. With start 1, target 3 and f 0.5 the goal is 2; at a current scale of 1.6
        // the factor is 1.25.
        view.scaleImage((double)(startScale + (targetScale - startScale) * f) / (double)view.currentScale, focusX, focusY, stretch);
        float f1 = startPoint.x + (endPoint.x - startPoint.x) * f;
        float f2 = startPoint.y + (endPoint.y - startPoint.y) * f;
        PointF pointf = TouchImageView.transformCoordBitmapToTouch(view, focusX, focusY);
        // This shifts the image so the focus point lands on the interpolated screen position.
        view.matrix.postTranslate(f1 - pointf.x, f2 - pointf.y);
        view.fixScaleTrans();
        view.setImageMatrix(view.matrix);
        // The runnable reposts every frame until f reaches 1, then returns the view to state 1.
        if(f < 1.0F)
            TouchImageView.postOnAnimation(view, this);
        else
            view.state = 1;
    }
}
