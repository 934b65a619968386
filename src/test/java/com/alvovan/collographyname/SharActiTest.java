/*
 * Tests the vignette editing screen, which works on the bitmap placed in the static
 * AppState.sharedBitmap. NATIVE graphics mode makes drawing real, so saved files and captured
 * views can be checked pixel by pixel. Setup resets static state and supplies a plain white
 * 200x200 picture, so any coloured pixel comes from the vignette or the watermark. Tests cover
 * saving and sharing with storage permission, a failed write, leaving mid-save, a missing
 * permission, the tab and colour controls, the reward offer and the back confirmation.
 */
package com.alvovan.collographyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharActiTest {

    private SharActi activity;

    @Before
    public void setUp() {
        // These statics outlive each test, so they are reset before the activity is built.
        AppState.clickCount = 0;
        SharActi.rewarded = false;
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        // Set before buildActivity so the screen is created with this picture.
        AppState.sharedBitmap = picture;
        activity = Robolectric.buildActivity(SharActi.class).setup().get();
    }

    @After
    public void tearDown() {
        AppState.sharedBitmap = null;
    }

    /**
     * Runs the main looper and sleeps 20 ms per round, up to 250 rounds (about five seconds), so
     * work on other threads can post its results back.
     */
    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private void grantStorage() {
        // Tests that skip this call run without the permission, as
        // saveWithoutStorageAsksForItAndWritesNothing does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void doneSavesVignettedPictureWithWatermark() throws Exception {
        grantStorage();
        // A nonzero intensity gives the corners a visible darkening.
        activity.intensitySeek.setProgress(20);
        activity.findViewById(R.id.done).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image Save Successfully", ShadowToast.getTextOfLatestToast());

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Calligraphy Name/" + activity.fileName + ".png");
        byte[] bytes = java.nio.file.Files.readAllBytes(saved.toPath());
        Bitmap out = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(200, out.getWidth());
        // The centre stays white while the corner pixel at (2, 2) loses red.
        assertEquals(Color.WHITE, out.getPixel(100, 100));
        assertTrue(Color.red(out.getPixel(2, 2)) < 200);
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_icon_small);
        int w = icon.getWidth(), h = icon.getHeight();
        // The watermark sits in the bottom-right corner: for an icon w by h its centre pixel
        // appears at (200 - w/2, 200 - h/2), e.g. (176, 176) if the icon were 48 pixels square,
        // while two pixels above its top edge the picture differs.
        assertEquals(icon.getPixel(w / 2, h / 2), out.getPixel(200 - w / 2, 200 - h / 2));
        assertTrue(out.getPixel(200 - w / 2, 200 - h - 2) != icon.getPixel(w / 2, h / 2));
    }

    @Test
    public void shareOpensChooserWithSavedFile() throws Exception {
        grantStorage();
        activity.findViewById(R.id.share).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(stream.getPath()).length() > 0);
    }

    @Test
    public void aFailedWriteSaysSoAndSharesNothing() throws Exception {
        grantStorage();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file with the folder's name blocks creating the directory, so the write fails.
        new File(pictures, "Calligraphy Name").createNewFile();
        activity.findViewById(R.id.share).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingDuringASaveStillSavesIt() throws Exception {
        grantStorage();
        ActivityController<SharActi> controller = Robolectric.buildActivity(SharActi.class).setup();
        controller.get().findViewById(R.id.done).performClick();
        // The activity is destroyed right after the click; the toast shows the save still
        // completes.
        controller.pause().stop().destroy();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image Save Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithoutStorageAsksForItAndWritesNothing() {
        activity.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // fileName stays null, showing no save began.
        assertNull(activity.fileName);
    }

    @Test
    public void tabsToggleSliderRowsAndColourTintsVignette() {
        View intensityRow = activity.findViewById(R.id.rel_intensity_seek);
        View featherRow = activity.findViewById(R.id.rel_fether_seek);
        activity.findViewById(R.id.rel_intensity).performClick();
        assertEquals(View.VISIBLE, intensityRow.getVisibility());
        activity.findViewById(R.id.rel_fether).performClick();
        assertEquals(View.VISIBLE, featherRow.getVisibility());
        // Opening the feather row hides the intensity row, and clicking the same tab again hides
        // its own row.
        assertEquals(View.GONE, intensityRow.getVisibility());
        activity.findViewById(R.id.rel_fether).performClick();
        assertEquals(View.GONE, featherRow.getVisibility());

        activity.intensitySeek.setProgress(20);
        activity.findViewById(R.id.rel_intensity).performClick();
        activity.findViewById(R.id.rel_color).performClick();
        // Opening the colour picker also hides the slider row that was open.
        assertEquals(View.GONE, intensityRow.getVisibility());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's custom view holds a grid whose children are the colour swatches.
        ViewGroup grid = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.custom)).getChildAt(0);
        grid.getChildAt(12).performClick(); // the first hue: red
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int corner = SharActi.captureView(activity.vignetteView).getPixel(2, 2);
        // The tinted corner must be clearly more red than green.
        assertTrue(Color.red(corner) > Color.green(corner) + 50);

        activity.featherSeek.setProgress(0);
        // At feather 0 the pixel at (25, 100) stays white; at feather 100 the vignette reaches it
        // and darkens it.
        assertEquals(Color.WHITE, SharActi.captureView(activity.vignetteView).getPixel(25, 100));
        activity.featherSeek.setProgress(100);
        assertTrue(Color.green(SharActi.captureView(activity.vignetteView).getPixel(25, 100)) < 250);
    }

    @Test
    public void watchWithNoAdLoadedClosesAndWatermarkStays() {
        activity.findViewById(R.id.watermark_remoable_frame).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // With no ad loaded, the watch button only closes the offer; the watermark stays visible
        // and rewarded stays false.
        offer.findViewById(R.id.tvGoWatch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.watermark_frame).getVisibility());
        assertFalse(SharActi.rewarded);
    }

    @Test
    public void backAsksThenYesLeaves() {
        activity.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure ?", ((TextView) confirm.findViewById(R.id.alertTitle)).getText().toString());
        // Showing the dialog does not finish the activity; only the positive button does.
        assertFalse(activity.isFinishing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
