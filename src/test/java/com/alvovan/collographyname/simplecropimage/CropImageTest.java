/*
 * Tests the crop screen on a generated 400x300 picture, red on the left half and blue on the
 * right. start writes it to a PNG in the cache directory, passes its path unless the intent
 * already names one, and polls until the activity has a crop highlight or has finished. saved
 * presses save, requires RESULT_OK and decodes the file named by the result's image-path extra.
 * The tests check the default highlight geometry and drawing, circle crops, rotation, cancel, an
 * unreadable picture and choosing among several highlights.
 */
package com.alvovan.collographyname.simplecropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import com.alvovan.collographyname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import unnamed.CropHighlightView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

    /** Starts the crop screen on a 400x300 picture, red on the left half, blue on the right. */
    static CropImage start(Intent intent) throws Exception {

        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(200, 0, 400, 300, blue);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Only filled in when absent, so a test can point at a picture that does not exist.
        if (!intent.hasExtra("image-path")) {

            intent.putExtra("image-path", file.getPath());
        }

        intent.setClass(RuntimeEnvironment.getApplication(), CropImage.class);
        CropImage activity = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        // Stops when the highlight is ready or the activity gave up; up to 250 rounds of 20 ms.
        for (int i = 0; i < 250 && activity.cropHighlight == null && !activity.isFinishing(); i++) {

            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        return activity;
    }

    static Bitmap saved(CropImage activity) throws Exception {

        activity.findViewById(R.id.save).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Fails unless the save succeeded; the result extra then names the written file.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        FileInputStream in = new FileInputStream(shadow.getResultIntent().getStringExtra("image-path"));
        Bitmap crop = BitmapFactory.decodeStream(in);
        in.close();
        return crop;
    }

    @Test
    public void showsPictureWithCentredHighlightAndSavesItsRegion() throws Exception {

        // For aspect 1:2 the height is 4/5 of 300, 240, and the width 120; centring gives left
        // (400 - 120) / 2 = 140 and top (300 - 240) / 2 = 30.
        CropImage activity = start(new Intent().putExtra("aspectX", 1).putExtra("aspectY", 2));

        assertSame(activity.bitmap, ((android.graphics.drawable.BitmapDrawable) activity.cropView.getDrawable()).getBitmap());
        assertEquals(1, activity.cropView.highlights.size());
        assertTrue(activity.cropHighlight.focused);
        assertFalse(activity.multiFace);
        // 4/5 of the shorter side (240) is the height; width 1:2 of it, centred
        assertEquals(new Rect(140, 30, 260, 270), activity.cropHighlight.getCropRect());
        // drawn: the picture fitted, dimmed outside the focused highlight
        CropImageView view = activity.cropView;
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // Two picture points in the red half, one inside the highlight and one at x 50 outside it,
        // mapped to screen coordinates.
        float[] points = {150, 150, 50, 150};
        view.getImageMatrix().mapPoints(points);
        // The picture is fitted, so its 400-pixel width scales to whichever of the view width or
        // the view height times 4/3 is smaller.
        assertEquals(400 * view.getScale(), Math.min(view.getWidth(), view.getHeight() * 4 / 3F), 1F);
        assertEquals(Color.RED, screen.getPixel((int) points[0], (int) points[1]));
        assertEquals(Color.rgb(102, 0, 0), screen.getPixel((int) points[2], (int) points[3]));

        Bitmap crop = saved(activity);
        assertTrue(activity.isFinishing());
        assertEquals(120, crop.getWidth());
        assertEquals(240, crop.getHeight());
        // Crop pixel (10, 10) is picture (150, 40) in the red half; (110, 230) is picture (250,
        // 260) in the blue half.
        assertEquals(Color.RED, crop.getPixel(10, 10));
        assertEquals(Color.BLUE, crop.getPixel(110, 230));
    }

    @Test
    public void circleCropIsSquareAndClearOutsideTheCircle() throws Exception {

        // Aspect 4:3 is asked for, but the circle crop still yields a 240-pixel square with left
        // (400 - 240) / 2 = 80, written to the given output path.
        CropImage activity = start(new Intent().putExtra("circleCrop", true).putExtra("aspectX", 4).putExtra("aspectY", 3)
                .putExtra("output", new File(RuntimeEnvironment.getApplication().getFilesDir(), "out.png").getPath()));

        assertEquals(new Rect(80, 30, 320, 270), activity.cropHighlight.getCropRect());
        Bitmap crop = saved(activity);
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("image-path").endsWith("out.png"));
        assertEquals(240, crop.getWidth());
        assertEquals(240, crop.getHeight());
        // The corner lies outside the circle and is transparent; (60, 120) is picture (140, 150),
        // inside the circle and red.
        assertEquals(0, Color.alpha(crop.getPixel(2, 2)));
        assertEquals(Color.RED, crop.getPixel(60, 120));
    }

    @Test
    public void rotatesBothWaysAndCancels() throws Exception {

        CropImage activity = start(new Intent());

        activity.findViewById(R.id.rotateRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning right makes the picture 300x400 with the red half on top; the recentred
        // 240-pixel square starts at (30, 80).
        assertEquals(300, activity.bitmap.getWidth());
        assertEquals(400, activity.bitmap.getHeight());
        assertEquals(Color.RED, activity.bitmap.getPixel(150, 10));
        assertEquals(1, activity.cropView.highlights.size());
        assertEquals(new Rect(30, 80, 270, 320), activity.cropHighlight.getCropRect());

        activity.findViewById(R.id.rotateLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, activity.bitmap.getWidth());
        assertEquals(Color.RED, activity.bitmap.getPixel(10, 150));
        // Turning left again restores the original layout.
        assertEquals(Color.BLUE, activity.bitmap.getPixel(390, 150));

        activity.findViewById(R.id.discard).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void unreadablePictureClosesTheScreen() throws Exception {

        CropImage activity = start(new Intent().putExtra("image-path", "/nonexistent/picture.png"));

        assertTrue(activity.isFinishing());
        assertNull(activity.bitmap);
    }

    @Test
    public void withSeveralFacesATapChoosesOneAndADragMovesItWithinThePicture() throws Exception {

        CropImage activity = start(new Intent().putExtra("noFaceDetection", true));
        CropImageView view = activity.cropView;
        CropHighlightView[] faces = new CropHighlightView[2];
        // Face detection is off, so the test swaps the default highlight for two 100-pixel squares
        // at (20, 20) and (250, 150) in picture coordinates.
        view.highlights.clear();
        for (int i = 0; i < 2; i++) {

            faces[i] = new CropHighlightView(view);
            faces[i].setup(view.getImageMatrix(), new Rect(0, 0, 400, 300), new RectF(20 + 230 * i, 20 + 130 * i, 120 + 230 * i, 120 + 130 * i), false, true);
            view.add(faces[i]);
        }
        // With no selection among several highlights, save must do nothing, as the next assertion
        // checks.
        activity.cropHighlight = null;
        activity.multiFace = true;

        activity.findViewById(R.id.save).performClick();
        assertFalse(activity.isFinishing());

        // The second face's rect is mapped to screen coordinates so the tap lands on its centre.
        RectF second = new RectF(250, 150, 350, 250);
        view.getImageMatrix().mapRect(second);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, second.centerX(), second.centerY(), 0));
        // Dragging 1000 pixels right stops at the picture's edge: left 400 - 100 = 300.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, second.centerX() + 1000, second.centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, second.centerX() + 1000, second.centerY(), 0));

        assertSame(faces[1], activity.cropHighlight);
        assertTrue(faces[1].focused);
        assertFalse(faces[0].focused);
        assertEquals(new Rect(300, 150, 400, 250), faces[1].getCropRect());
        Bitmap crop = saved(activity);
        assertEquals(100, crop.getWidth());
        // Crop pixel (0, 0) is picture (300, 150), in the blue half.
        assertEquals(Color.BLUE, crop.getPixel(0, 0));
    }
}
