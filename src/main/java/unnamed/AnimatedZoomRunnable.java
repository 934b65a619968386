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

    AnimatedZoomRunnable(TouchImageView view, float targetScale, float touchX, float touchY, boolean stretch)
    {
        interpolator = new AccelerateDecelerateInterpolator();
        this.view = view;
        // State 5 marks the animation, so ImageTouchListener ignores drags while it runs.
        view.state = 5;
        startTime = System.currentTimeMillis();
        startScale = view.currentScale;
        this.targetScale = targetScale;
        this.stretch = stretch;
        // The focus is kept in bitmap coordinates so it stays tied to the same image point while
        // the scale changes.
        PointF focus = view.transformCoordTouchToBitmap(touchX, touchY, false);
        focusX = focus.x;
        focusY = focus.y;
        startPoint = TouchImageView.transformCoordBitmapToTouch(view, focusX, focusY);
        endPoint = new PointF(view.viewWidth / 2, view.viewHeight / 2);
    }

    @Override
    public final void run()
    {
        // Animation runs over 500 ms
        float t = interpolator.getInterpolation(Math.min(1.0F, (System.currentTimeMillis() - startTime) / 500F));
        // scaleImage takes a relative factor, so the interpolated absolute scale is divided by the
        // current one. With start 1, target 3 and t 0.5 the goal is 2; at a current scale of 1.6
        // the factor is 1.25.
        view.scaleImage((double)(startScale + (targetScale - startScale) * t) / (double)view.currentScale, focusX, focusY, stretch);
        float x = startPoint.x + (endPoint.x - startPoint.x) * t;
        float y = startPoint.y + (endPoint.y - startPoint.y) * t;
        PointF focus = TouchImageView.transformCoordBitmapToTouch(view, focusX, focusY);
        // This shifts the image so the focus point lands on the interpolated screen position.
        view.matrix.postTranslate(x - focus.x, y - focus.y);
        view.fixScaleTrans();
        view.setImageMatrix(view.matrix);
        // The runnable reposts every frame until t reaches 1, then returns the view to state 1.
        if(t < 1.0F)
            TouchImageView.postOnAnimation(view, this);
        else
            view.state = 1;
    }
}
