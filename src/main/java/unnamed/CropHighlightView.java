/*
 * Keeps one crop region in picture pixels and maps it to the screen through matrix for drawing and
 * touch. hit turns a touch into edge flags. The crop view then passes those flags, with later
 * movement, to drag, which converts the distance back to picture pixels. setup must run first,
 * since every other method reads what it sets.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * One crop region on the crop view, kept in picture pixels: drawn as a frame (a circle for a
 * circle crop) with the rest dimmed while focused; moved or resized by drag, keeping its aspect
 * when asked.
 */
public class CropHighlightView {

    /**
     * Bit flags, so a corner combines two of them: LEFT | TOP is 5. INSIDE stands alone.
     */
    static final int LEFT = 1, RIGHT = 2, TOP = 4, BOTTOM = 8, INSIDE = 16;

    final View cropView;
    public final Matrix matrix = new Matrix();
    public boolean focused;
    Rect imageRect;
    RectF cropRect;
    boolean circle;
    boolean keepAspect;
    float aspect;


    public CropHighlightView(View cropView) {

        this.cropView = cropView;
    }


    public void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle, boolean keepAspect) {

        // The matrix values are copied. The rectangles are kept by reference until drag swaps in
        // its own copy.
        this.matrix.set(matrix);
        this.imageRect = imageRect;
        this.cropRect = cropRect;
        this.circle = circle;
        this.keepAspect = keepAspect;
        // The aspect is fixed from the starting region, and keepAspect resizes hold it.
        this.aspect = cropRect.width() / cropRect.height();
    }


    /** The region in picture pixels. */
    public Rect getCropRect() {

        // Casting truncates, so a left of 10.7 becomes 10.
        return new Rect((int) this.cropRect.left, (int) this.cropRect.top, (int) this.cropRect.right, (int) this.cropRect.bottom);
    }


    RectF screenRect() {

        RectF rect = new RectF(this.cropRect);
        this.matrix.mapRect(rect);
        return rect;
    }


    public void draw(Canvas canvas) {

        RectF rect = screenRect();
        Path path = new Path();
        if (this.circle) {

            path.addOval(rect, Path.Direction.CW);
        } else {

            path.addRect(rect, Path.Direction.CW);
        }

        if (this.focused) {

            canvas.save();
            // Clipping out the region makes the 60% black fill dim only the area around it.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawColor(0x99000000);
            canvas.restore();
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3F);
        paint.setColor(this.focused ? 0xFFFF8A00 : 0xFFFFFFFF);
        canvas.drawPath(path, paint);
    }


    /** Which edges a touch at (x, y) grabs, INSIDE to move, or 0 when it misses. */
    public int hit(float x, float y) {

        RectF rect = screenRect();
        float slop = 20F * this.cropView.getResources().getDisplayMetrics().density;
        if (x < rect.left - slop || x > rect.right + slop || y < rect.top - slop || y > rect.bottom + slop) {

            return 0;
        }

        // At density 1, with the screen region running from 100 to 300, a touch at x = 110 near
        // the top gives LEFT | TOP, and x = 200 in the middle gives INSIDE.
        int edges = (Math.abs(x - rect.left) < slop ? LEFT : 0) | (Math.abs(x - rect.right) < slop ? RIGHT : 0)
                | (Math.abs(y - rect.top) < slop ? TOP : 0) | (Math.abs(y - rect.bottom) < slop ? BOTTOM : 0);
        return edges != 0 ? edges : INSIDE;
    }


    /** Moves the grabbed edges (or the whole region) by a screen distance, within the picture. */
    public void drag(int edges, float dx, float dy) {

        float[] values = new float[9];
        this.matrix.getValues(values);
        dx /= values[Matrix.MSCALE_X];
        dy /= values[Matrix.MSCALE_X];
        RectF rect = new RectF(this.cropRect);
        if (edges == INSIDE) {

            rect.offset(dx, dy);
            // Pushes the region back inside the picture. With the picture 0..1000 wide and the
            // region moved to 950..1050, the shift is -50, which gives 900..1000.
            rect.offset(Math.max(0F, this.imageRect.left - rect.left) + Math.min(0F, this.imageRect.right - rect.right),
                    Math.max(0F, this.imageRect.top - rect.top) + Math.min(0F, this.imageRect.bottom - rect.bottom));
        } else {

            rect.left += (edges & LEFT) != 0 ? dx : 0F;
            rect.right += (edges & RIGHT) != 0 ? dx : 0F;
            rect.top += (edges & TOP) != 0 ? dy : 0F;
            rect.bottom += (edges & BOTTOM) != 0 ? dy : 0F;
            if (this.keepAspect) {

                if ((edges & (LEFT | RIGHT)) != 0) {

                    // A side edge sets the height from the width: aspect 2 and width 200 give
                    // height 100. A top or bottom edge alone sets the width from the height.
                    rect.bottom = rect.top + rect.width() / this.aspect;
                } else {

                    rect.right = rect.left + rect.height() * this.aspect;
                }
            }

            // A resize that would shrink the region below 16 picture pixels, or push it outside
            // the picture, is dropped whole and the region stays as it was.
            if (rect.width() < 16F || rect.height() < 16F || !new RectF(this.imageRect).contains(rect)) {

                return;
            }
        }

        this.cropRect = rect;
        this.cropView.invalidate();
    }
}
