/*
 * Drives the card editor activity under Robolectric with native graphics, using real clicks and
 * touch events to check backgrounds, name text styling, stickers, ad pacing, saving, the download
 * screen and the back prompt. setUp writes a small magenta PNG for each of two names into the
 * app's imageDir, then puts that name in front of the bundled asset names in the AppState
 * background and texture lists. As a result, row 0 of each tool list is a downloaded file and
 * later rows are bundled assets. The helpers open a tool, tap a row or a colour swatch at its
 * centre, and read pixels or sticker centres back. tearDown restores every static value the tests
 * change, so one test cannot leak into the next.
 */
package com.alvovan.collographyname;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppState;
import unnamed.EditableImageView;
import unnamed.EditableTextView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatImageTest {

    CreatImage activity;
    /**
     * Field initialisers run before setUp swaps the lists, so these keep the lists as they were
     * for tearDown to put back.
     */
    ArrayList oldBackgrounds = AppState.backgroundList, oldTextures = AppState.textureList;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // One downloaded entry (magenta) before the bundled ones, in both lists.
        for (String name : new String[]{"dl.png", "tx.png"}) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            // Magenta keeps the downloaded entry apart from the bundled images when pixels are
            // compared.
            bitmap.eraseColor(Color.MAGENTA);
            // Each file name must match the name that withBundled puts at index 0, or row 0 points
            // at a missing file.
            try (FileOutputStream out = new FileOutputStream(new File(app.getDir("imageDir", 0), name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        AppState.backgroundList = withBundled(app, "dl.png", "bg");
        AppState.textureList = withBundled(app, "tx.png", "textture");
        // The activity reads the AppState lists while it is built, so they must be replaced before
        // this line.
        activity = Robolectric.buildActivity(CreatImage.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        CreatImage.tapCounter = 0;
        AppState.adCounter = AppState.pageCounter = 0;
        AppState.backgroundList = oldBackgrounds;
        AppState.textureList = oldTextures;
        AppState.sharedBitmap = null;
    }

    static ArrayList withBundled(Context app, String downloaded, String folder) throws Exception {
        // Arrays.asList gives a fixed-size list whose add would throw, so it is copied into an
        // ArrayList first; the result is, for example, ["dl.png", bundled names...].
        ArrayList list = new ArrayList(Arrays.asList(app.getAssets().list(folder)));
        list.add(0, downloaded);
        return list;
    }

    static void idle() {
        // Advances the paused main looper by 100 ms, running posted and delayed tasks that fall
        // due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; recycle returns the event to the pool
        // once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Opens a tool and taps a row of its list. */
    RecyclerView tapRow(int tool, int position) {
        // The idle lets the tool list lay out; without it findViewHolderForAdapterPosition returns
        // null and the next line throws.
        activity.findViewById(tool).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.tool_list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Taps the row centre; for example, a row spanning left 0 to right 120 is tapped at x 60.
        tap(list, (row.getLeft() + row.getRight()) / 2f, (row.getTop() + row.getBottom()) / 2f);
        return list;
    }

    String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so a second call returns the next start or
        // null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static int pixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /** Chooses the swatch in the colour dialog of the tool and presses OK; returns its colour. */
    int pickColor(int tool, int swatch) {
        activity.findViewById(tool).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first child of the dialog's custom frame holds the swatches, indexed by swatch.
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        View chosen = ((ViewGroup) custom.getChildAt(0)).getChildAt(swatch);
        chosen.performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The expected colour is read from the swatch itself, so the test never depends on a fixed
        // palette value.
        return ((GradientDrawable) chosen.getBackground()).getColor().getDefaultColor();
    }

    static float[] stickerCentre(EditableImageView sticker) {
        float[] values = new float[9];
        sticker.getImageMatrix().getValues(values);
        float half = sticker.getDrawable().getIntrinsicWidth() / 2f;
        // Adds half the intrinsic width to both translations, which gives the centre only for a
        // square, unscaled drawable. For example, translation (40, 60) with width 48 gives centre
        // (64, 84) and half 24.
        return new float[]{values[Matrix.MTRANS_X] + half, values[Matrix.MTRANS_Y] + half, half};
    }

    @Test
    public void backgroundsFromTheEndAreBundledTheRestDownloadedAndAColourReplacesThem() throws Exception {
        RecyclerView list = tapRow(R.id.btn_background, 0);
        assertEquals(Color.MAGENTA, pixel(activity.cardImage));
        assertEquals(Color.MAGENTA, pixel((ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgbutton)));
        tapRow(R.id.btn_background, 1);
        // Row 1 is the first bundled asset, decoded from the "bg" folder to get the pixel the card
        // should show.
        int bundled = BitmapFactory.decodeStream(activity.getAssets().open("bg/" + AppState.backgroundList.get(1))).getPixel(1, 1);
        assertEquals(bundled, pixel(activity.cardImage));

        int colour = pickColor(R.id.btn_color, 14);
        // After a colour is picked, the card is expected to keep a BitmapDrawable with no bitmap
        // and to carry the colour as its background.
        assertNull(((BitmapDrawable) activity.cardImage.getDrawable()).getBitmap());
        assertEquals(colour, ((ColorDrawable) activity.cardImage.getBackground()).getColor());
    }

    @Test
    public void aNameGetsFontColourAndTextureAndEmptyNamesGo() {
        activity.findViewById(R.id.btn_text).performClick();
        EditableTextView typed = (EditableTextView) activity.activeTextView;
        typed.setText("Amira");
        activity.findViewById(R.id.btn_text).performClick();
        // Each text click adds a new text view; the one left untyped is expected to be removed
        // when the next one is added.
        View empty = activity.activeTextView;
        activity.findViewById(R.id.btn_text).performClick();
        EditableTextView text = (EditableTextView) activity.activeTextView;
        idle();
        assertNull(empty.getParent());
        assertSame(activity.photoBorderLayout, typed.getParent());
        assertSame(activity.photoBorderLayout, text.getParent());
        assertTrue(typed.getWidth() > 0 && typed.getHeight() > 0);
        text.setText("Alvo");

        Typeface before = text.getTypeface();
        tapRow(R.id.btn_font, 1);
        assertNotSame(before, text.getTypeface());
        int colour = pickColor(R.id.btn_text_color, 20);
        assertEquals(colour, text.getCurrentTextColor());
        RecyclerView list = tapRow(R.id.btn_texture, 0);
        // Picking a texture is expected to put a shader on the text paint rather than change its
        // colour.
        assertNotNull(text.getPaint().getShader());
        assertEquals(Color.MAGENTA, pixel((ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgbutton)));
    }

    @Test
    public void stickersAreAddedDraggedBroughtToFrontAndDeleted() {
        tapRow(R.id.btn_cool, 0);
        EditableImageView first = activity.currentEditView;
        float[] c = stickerCentre(first);
        touch(activity.photoBorderLayout, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(activity.photoBorderLayout, MotionEvent.ACTION_MOVE, c[0] + 100, c[1] + 10);
        touch(activity.photoBorderLayout, MotionEvent.ACTION_UP, c[0] + 100, c[1] + 10);
        // Dragging from the sticker's centre is expected to move it by the same 100 px, within
        // half a pixel.
        assertEquals(c[0] + 100, stickerCentre(first)[0], 0.5);

        tapRow(R.id.btn_dragan, 0);
        EditableImageView second = activity.currentEditView;
        assertNotSame(first, second);
        assertSame(second, activity.photoBorderLayout.getChildAt(1));
        // A tap on the first, beside the second, selects it and brings it to the front.
        c = stickerCentre(first);
        tap(activity.photoBorderLayout, c[0], c[1]);
        assertSame(first, activity.currentEditView);
        assertSame(first, activity.photoBorderLayout.getChildAt(1));
        // Its delete corner takes it off.
        tap(activity.photoBorderLayout, c[0] + c[2], c[1] - c[2]);
        assertNull(first.getParent());
    }

    @Test
    public void anAdIsShownOnlyAfterDefaultSpacingPicks() {
        activity.interstitialAd.setLoadedForTest(true);
        // With the counter preset to 2, this pick brings it to 3 and the loaded ad is expected to
        // stay unshown.
        CreatImage.tapCounter = 2;
        tapRow(R.id.btn_strock, 0);
        assertEquals(3, CreatImage.tapCounter);
        assertTrue(activity.interstitialAd.isLoaded());

        // The ad closes at once here: the sticker follows, the count restarts, a new ad loads.
        Object shown = activity.interstitialAd;
        // This next pick is expected to show the ad, reset the counter and replace the ad object.
        tapRow(R.id.btn_suprhero, 0);
        assertEquals(0, CreatImage.tapCounter);
        assertNotSame(shown, activity.interstitialAd);
        assertEquals(2, activity.photoBorderLayout.getChildCount());
    }

    @Test
    public void saveCapturesThePictureWithoutTheFrameAndOpensTheShareScreen() throws Exception {
        tapRow(R.id.btn_couple, 0);
        float[] c = stickerCentre(activity.currentEditView);
        activity.findViewById(R.id.btn_save).performClick();
        // Saving completes asynchronously, so this polls up to 200 rounds until a start is queued;
        // peek does not consume the intent, so started() still sees it.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(SharActi.class.getName(), started());
        Bitmap saved = AppState.sharedBitmap;
        assertEquals(activity.cardImage.getWidth(), saved.getWidth());
        Bitmap sticker = ((BitmapDrawable) activity.currentEditView.getDrawable()).getBitmap();
        // The sticker pixel at (24, 24) must show up at the sticker's centre in layout
        // coordinates, so the saved bitmap matches the layout one to one.
        assertEquals(sticker.getPixel(24, 24), saved.getPixel((int) c[0], (int) c[1]));
        // The delete corner is expected to be white, which shows the edit frame was not captured.
        assertEquals(Color.WHITE, saved.getPixel((int) (c[0] + c[2]), (int) (c[1] - c[2])));
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void downloadOpensTheScreenOnlineAndOfflineOffersARetry() {
        activity.findViewById(R.id.btn_download).performClick();
        assertEquals(DownloadBackgroundTask.class.getName(), started());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btn_download).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Check Your Connection And Try Again", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        // Pressing OK while still offline keeps the dialog open and starts nothing.
        assertTrue(dialog.isShowing());
        assertNull(started());

        shadowOf(manager).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(DownloadBackgroundTask.class.getName(), started());
    }

    @Test
    public void backAsksFirstAndNoStays() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
