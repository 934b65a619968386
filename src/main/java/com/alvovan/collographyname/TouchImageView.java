package com.alvovan.collographyname;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.FlingRunnable;
import unnamed.ImageTouchListener;
import unnamed.ScaleGestureListener;
import unnamed.ZoomGestureListener;

/**
 * An ImageView that fits its picture and lets it be pinch- and double-tap-zoomed between minScale
 * and maxScale, dragged and flung within its bounds. State: 1 idle, 2 drag, 3 scale, 4 fling,
 * 5 animated zoom.
 */
public class TouchImageView extends ImageView {

    public int state = 1;
    public float currentScale = 1F;
    public float minScale = 1F;
    public float maxScale = 3F;
    public Matrix matrix = new Matrix();
    public float[] matrixValues = new float[9];
    public int viewWidth;
    public int viewHeight;
    public Context context;
    public FlingRunnable flingRunnable;
    public OnTouchListener userTouchListener;
    public GestureDetector.OnDoubleTapListener doubleTapListener;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    /** The picture's own size, and its size at scale 1, fitted to the view. */
    float imageWidth;
    float imageHeight;
    float fitWidth;
    float fitHeight;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this));
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        super.setOnTouchListener(new ImageTouchListener(this));
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        userTouchListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImageToView();
    }

    /** Scale 1: the whole picture fits the view, centred. */
    void fitImageToView() {
        Drawable drawable = getDrawable();
        // The super constructor may set a drawable before the fields exist.
        if (matrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        imageWidth = drawable.getIntrinsicWidth();
        imageHeight = drawable.getIntrinsicHeight();
        float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        fitWidth = scale * imageWidth;
        fitHeight = scale * imageHeight;
        currentScale = 1F;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - fitWidth) / 2, (viewHeight - fitHeight) / 2);
        setImageMatrix(matrix);
    }

    public float getContentWidth() {
        return fitWidth * currentScale;
    }

    public float getContentHeight() {
        return fitHeight * currentScale;
    }

    /**
     * Scales by factor around the focus; a stretch (pinch) may pass the bounds by a quarter, which
     * ScaleGestureListener animates back.
     */
    public void scaleImage(double factor, float focusX, float focusY, boolean stretch) {
        float lower = stretch ? minScale * 0.75F : minScale;
        float upper = stretch ? maxScale * 1.25F : maxScale;
        float oldScale = currentScale;
        currentScale *= factor;
        if (currentScale > upper) {
            currentScale = upper;
            factor = upper / oldScale;
        } else if (currentScale < lower) {
            currentScale = lower;
            factor = lower / oldScale;
        }
        matrix.postScale((float) factor, (float) factor, focusX, focusY);
        fixScaleTrans();
    }

    /** Keeps the picture's edges from leaving the view. */
    public void fixTrans() {
        matrix.getValues(matrixValues);
        float fixX = getFixTrans(matrixValues[Matrix.MTRANS_X], viewWidth, getContentWidth());
        float fixY = getFixTrans(matrixValues[Matrix.MTRANS_Y], viewHeight, getContentHeight());
        if (fixX != 0 || fixY != 0) {
            matrix.postTranslate(fixX, fixY);
        }
    }

    /** fixTrans, then centres an axis on which the picture is smaller than the view. */
    public void fixScaleTrans() {
        fixTrans();
        matrix.getValues(matrixValues);
        if (getContentWidth() < viewWidth) {
            matrixValues[Matrix.MTRANS_X] = (viewWidth - getContentWidth()) / 2;
        }
        if (getContentHeight() < viewHeight) {
            matrixValues[Matrix.MTRANS_Y] = (viewHeight - getContentHeight()) / 2;
        }
        matrix.setValues(matrixValues);
    }

    static float getFixTrans(float trans, int viewSize, float contentSize) {
        float min = Math.min(0, viewSize - contentSize);
        float max = Math.max(0, viewSize - contentSize);
        if (trans < min) {
            return min - trans;
        }
        if (trans > max) {
            return max - trans;
        }
        return 0;
    }

    /** A drag moves an axis only where the picture is larger than the view. */
    public static float getFixDragTrans(float delta, int viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    /** A view point in the picture's own pixels, clipped to the picture when clip is set. */
    public PointF transformCoordTouchToBitmap(float x, float y, boolean clip) {
        matrix.getValues(matrixValues);
        float bitmapX = (x - matrixValues[Matrix.MTRANS_X]) * imageWidth / getContentWidth();
        float bitmapY = (y - matrixValues[Matrix.MTRANS_Y]) * imageHeight / getContentHeight();
        if (clip) {
            bitmapX = Math.min(Math.max(bitmapX, 0), imageWidth);
            bitmapY = Math.min(Math.max(bitmapY, 0), imageHeight);
        }
        return new PointF(bitmapX, bitmapY);
    }

    /** A point in the picture's own pixels as a view point. */
    public static PointF transformCoordBitmapToTouch(TouchImageView view, float bitmapX, float bitmapY) {
        view.matrix.getValues(view.matrixValues);
        float x = view.matrixValues[Matrix.MTRANS_X] + view.getContentWidth() * bitmapX / view.imageWidth;
        float y = view.matrixValues[Matrix.MTRANS_Y] + view.getContentHeight() * bitmapY / view.imageHeight;
        return new PointF(x, y);
    }

    /** Runs the runnable at the next animation frame. */
    public static void postOnAnimation(TouchImageView view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
