/*
 * Drives a TouchImageView with synthetic touch events on a 200x100 bitmap in a 200x200 view, so at
 * scale 1 the picture fills the width. Pinch, double-tap, drag and fling gestures are built from
 * MotionEvents timed as offsets from the shared time field, and settle waits for an animated zoom
 * to end before moving time forward. Results are read from currentScale, getContentWidth and the
 * translation entries of the image matrix.
 */
package com.alvovan.collographyname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchImageViewTest {

    TouchImageView view;
    long time;

    @Before
    public void showPicture() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new TouchImageView(activity, null);
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();
        time = SystemClock.uptimeMillis();
    }

    @Test
    public void pinchPastTheLimitsSpringsBackToMaxAndMin() throws Exception {
        assertEquals(1F, view.currentScale, 0);
        pinch(100, 600);
        // Spreading the fingers sixfold, from a 200 to a 1200 span, overshoots to 3.75; settling
        // springs back to 3, content 600 pixels wide.
        assertEquals(3.75F, view.currentScale, 0.01);
        settle();
        assertEquals(3F, view.currentScale, 0.01);
        assertEquals(600F, view.getContentWidth(), 1);

        pinch(600, 100);
        settle();
        assertEquals(1F, view.currentScale, 0.01);
        // Back at scale 1 the 100-pixel-high picture is centred in the 200-pixel view: (200 - 100)
        // / 2 = 50.
        assertEquals(50F, translation()[1], 0.5);
    }

    @Test
    public void doubleTapZoomsInThenOut_dragStaysInside_flingRunsToTheEdge() throws Exception {
        // Double taps toggle between 3 and 1; the third leaves the picture zoomed for the drag and
        // fling.
        doubleTap();
        settle();
        assertEquals(3F, view.currentScale, 0.01);
        doubleTap();
        settle();
        assertEquals(1F, view.currentScale, 0.01);
        doubleTap();
        settle();

        touch(MotionEvent.ACTION_DOWN, 100, 100, 0);
        touch(MotionEvent.ACTION_MOVE, 400, 400, 1000);
        touch(MotionEvent.ACTION_UP, 400, 400, 2000);
        // Moves the base past the drag's last event so the next gesture's times come later.
        time += 3000;
        assertEquals(0F, translation()[0], 0.5);
        // A 300-pixel drag right and down is clamped so the picture's top-left corner stays at the
        // view's.
        assertEquals(0F, translation()[1], 0.5);

        touch(MotionEvent.ACTION_DOWN, 180, 100, 0);
        touch(MotionEvent.ACTION_MOVE, 150, 100, 10);
        touch(MotionEvent.ACTION_MOVE, 120, 100, 20);
        touch(MotionEvent.ACTION_UP, 90, 100, 30);
        assertEquals(-60F, translation()[0], 0.5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The fling runs until the picture's right edge meets the view's: 200 - 600 = -400.
        assertEquals(200F - 600F, translation()[0], 0.5);
    }

    /**
     * Entries 2 and 5 of the 3x3 matrix values are the x and y translation.
     */
    float[] translation() {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return new float[]{values[2], values[5]};
    }

    /** Runs the animated zoom (timed by the wall clock) to its end. */
    void settle() throws InterruptedException {
        // Polls up to 200 rounds until state returns to 1; the zoom is timed by the wall clock, so
        // the real sleep is what moves it.
        for (int i = 0; i < 200 && view.state != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        assertEquals(1, view.state);
        time = SystemClock.uptimeMillis() + 1000;
    }

    void touch(int action, float x, float y, long after) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + after, action, x, y, 0));
    }

    /**
     * The second down comes 100 ms after the first up, inside the standard double-tap timeout.
     */
    void doubleTap() {
        touch(MotionEvent.ACTION_DOWN, 100, 100, 0);
        touch(MotionEvent.ACTION_UP, 100, 100, 50);
        touch(MotionEvent.ACTION_DOWN, 100, 100, 150);
        touch(MotionEvent.ACTION_UP, 100, 100, 200);
    }

    /** Two fingers around the view's centre, spreading from one half span to the other. */
    void pinch(float fromHalf, float toHalf) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100 - fromHalf, 100, 0));
        // Pointer index 1 is encoded in the action bits, so these act on the second finger.
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        for (int step = 0; step <= 10; step++) {
            // Linear spread over 11 events 20 ms apart; from 100 to 600, step 5 gives a half span
            // of 350.
            float half = fromHalf + (toHalf - fromHalf) * step / 10;
            view.dispatchTouchEvent(twoFingers(step == 0 ? pointerDown : MotionEvent.ACTION_MOVE, half, 20 * step));
        }
        view.dispatchTouchEvent(twoFingers(pointerUp, toHalf, 220));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 240, MotionEvent.ACTION_UP, 100 - toHalf, 100, 0));
    }

    MotionEvent twoFingers(int action, float half, long after) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? 100 - half : 100 + half;
            coords[i].y = 100;
        }
        return MotionEvent.obtain(time, time + after, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
