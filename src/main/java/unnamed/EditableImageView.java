/*
 * Draws a sticker bitmap where matrix places it, on a view that covers its parent, and moves it by
 * drag. On each press, onTouchEvent decides whether the touch hits the delete circle, the bitmap
 * or neither, and tells the listener. stickerBounds gives the bitmap's place for both the drawing
 * and that test. lastX and lastY carry the previous touch point from one event to the next.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.alvovan.collographyname.R;

/**
 * A sticker on the picture. It covers its parent and draws its bitmap where it was dragged; while
 * in edit it is framed and its top right corner deletes it.
 */
public class EditableImageView extends ImageView {

    /**
     * Told when the delete corner is tapped, and when a touch lands on the sticker or misses it.
     */
    public interface StickerListener {
        void removeFromParent();

        void onSelect(EditableImageView currentSticker);

        void onDeselect(EditableImageView currentSticker);
    }

    /**
     * Maps the bitmap's own pixels onto this view; setImageMatrix hands it to the view so the
     * drawing follows it.
     */
    final Matrix matrix = new Matrix();
    final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp; the frame's stroke is a quarter of this.
     */
    final float deleteRadius;
    boolean inEdit;
    /**
     * Any move sets this, so lifting the finger after a drag is not taken as a click.
     */
    boolean moved;
    float lastX, lastY;
    StickerListener listener;

    public EditableImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        deleteRadius = 12 * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(deleteRadius / 4);
        framePaint.setColor(ContextCompat.getColor(context, R.color.sticker_frame));
        deletePaint.setColor(ContextCompat.getColor(context, R.color.sticker_delete));
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** The bitmap's place on this view. */
    RectF stickerBounds() {
        Drawable drawable = getDrawable();
        // Needs a drawable, and both of its callers check for one first.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new sticker starts in the middle.
        if (oldw == 0 && getDrawable() != null) {
            matrix.setTranslate((w - getDrawable().getIntrinsicWidth()) / 2f, (h - getDrawable().getIntrinsicHeight()) / 2f);
            setImageMatrix(matrix);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (inEdit && getDrawable() != null) {
            RectF bounds = stickerBounds();
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.right, bounds.top, deleteRadius, deletePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || listener == null) {
            // With no bitmap or no listener, the touch is left to the views below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF bounds = stickerBounds();
                // This test comes before the bounds test, since part of the circle lies outside
                // the bitmap.
                if (inEdit && Math.hypot(x - bounds.right, y - bounds.top) <= deleteRadius) {
                    listener.removeFromParent();
                    return true;
                }
                // A touch beside the bitmap goes on to the views below.
                if (!bounds.contains(x, y)) {
                    listener.onDeselect(this);
                    // Refusing the press means this view gets no more events from that gesture.
                    return false;
                }
                listener.onSelect(this);
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the distance since the last event; the press set the first lastX and
                // lastY.
                matrix.postTranslate(x - lastX, y - lastY);
                setImageMatrix(matrix);
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Updated after every handled event, because the next move measures from here.
        lastX = x;
        lastY = y;
        return true;
    }
}
