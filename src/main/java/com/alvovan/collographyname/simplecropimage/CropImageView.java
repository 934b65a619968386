/*
 * center fits the picture into the view, scaled and centred, and copies that matrix into every
 * highlight so they map picture pixels to the screen the same way. onSizeChanged calls center
 * again once the view has a size. onDraw paints the highlights over the picture in list order. On
 * touch down the first highlight that reports a hit becomes the dragged one and the activity's
 * cropHighlight. Each move then passes the pointer's change since the previous event to that
 * highlight's drag.
 */
package com.alvovan.collographyname.simplecropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

import unnamed.CropHighlightView;

/**
 * Shows the picture to crop fitted and centred, draws the crop highlights over it; a touch on a
 * highlight focuses it, makes it the activity's cropHighlight, and a drag moves or resizes it.
 */
public class CropImageView extends ImageView {

    /**
     * Hit-tested in list order on touch down, so where highlights overlap the earlier one wins.
     */
    public final ArrayList<CropHighlightView> highlights = new ArrayList<CropHighlightView>();
    CropHighlightView dragged;
    /**
     * The non-zero code from hit, handed unchanged to drag on each move.
     */
    int dragEdges;
    /**
     * Updated on every event, so each move's delta is measured from the previous event, not from
     * the down point.
     */
    float lastX;
    float lastY;


    public CropImageView(Context context, AttributeSet attrs) {

        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }


    /** Shows a bitmap; reset drops the highlights of the previous picture. */
    public void setBitmap(Bitmap bitmap, boolean reset) {

        super.setImageBitmap(bitmap);
        if (reset) {

            this.highlights.clear();
        }

        center();
    }


    @Override
    public void setImageBitmap(Bitmap bitmap) {

        setBitmap(bitmap, true);
    }


    /** Screen pixels per picture pixel. */
    public float getScale() {

        // The x scale of the image matrix. center sets the same scale on both axes.
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }


    /** Fits the picture into the view, centred, and moves the highlights with it. */
    public void center() {

        Drawable drawable = getDrawable();
        // Before layout the size is 0, so this returns early, and onSizeChanged calls it again
        // once the view is measured.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {

            return;
        }

        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        // The scale that fits the whole picture. A 1000 × 800 view and a 2000 × 1000 picture give
        // min(0.5, 0.8) = 0.5, so the picture is drawn at 1000 × 500 and offset by (800 − 500) / 2
        // = 150 vertically.
        float scale = Math.min(getWidth() / w, getHeight() / h);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - w * scale) / 2F, (getHeight() - h * scale) / 2F);
        setImageMatrix(matrix);
        for (CropHighlightView highlight : this.highlights) {

            // Each highlight keeps its own copy of the matrix, so it stays aligned with the
            // picture after each re-fit.
            highlight.matrix.set(matrix);
        }

        invalidate();
    }


    public void add(CropHighlightView highlight) {

        this.highlights.add(highlight);
        invalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        center();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        for (CropHighlightView highlight : this.highlights) {

            highlight.draw(canvas);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Cleared on every down, so a touch outside all highlights leaves nothing to drag.
            this.dragged = null;
            for (CropHighlightView highlight : this.highlights) {

                this.dragEdges = highlight.hit(x, y);
                if (this.dragEdges != 0) {

                    this.dragged = highlight;
                    break;
                }
            }

            if (this.dragged != null) {

                for (CropHighlightView highlight : this.highlights) {

                    // Only the dragged highlight is focused, and all others lose focus.
                    highlight.focused = highlight == this.dragged;
                }

                ((CropImage) getContext()).cropHighlight = this.dragged;
                // Only redrawn when a highlight was hit, and the activity cast above requires this
                // view to be inside a CropImage.
                invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && this.dragged != null) {

            // Moves or resizes by how far the pointer went since the last event.
            this.dragged.drag(this.dragEdges, x - this.lastX, y - this.lastY);
            invalidate();
        }

        this.lastX = x;
        this.lastY = y;
        // Returning true for every event keeps the move events of the gesture coming to this view.
        return true;
    }
}
