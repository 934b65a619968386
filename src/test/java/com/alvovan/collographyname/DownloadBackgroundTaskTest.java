/*
 * Exercises the background download screen against a local stub HTTP server. It checks the
 * three-column grid of server thumbnails, and what a tap does to the shared name lists, the stored
 * lists, the editor's adapter and the toasts. It also checks what a failed download leaves behind.
 * The tests replace AppState's background lists and CreatImage's static adapter, so setUp saves
 * them and tearDown restores them and stops the server. Thumbnails and downloads arrive
 * asynchronously, so waitUntil keeps running the main looper until a condition holds.
 */
package com.alvovan.collographyname;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.AppState;
import unnamed.ListStorage;
import unnamed.StorageStickerAdapter;
import unnamed.TextureAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadBackgroundTaskTest {

    HttpServer server;
    ArrayList oldNames, oldList;
    RecyclerView.Adapter oldEditorAdapter;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startAsProxy();
        oldNames = AppState.backgroundNames;
        oldList = AppState.backgroundList;
        oldEditorAdapter = CreatImage.backgroundAdapter;
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppState.backgroundNames = oldNames;
        AppState.backgroundList = oldList;
        CreatImage.backgroundAdapter = oldEditorAdapter;
    }

    @Test
    public void tapDownloadsTheBackgroundToTheFrontOfTheEditorsList() throws Exception {
        // Four names can be downloaded, and two are already in the editor's list.
        AppState.backgroundNames = new ArrayList(Arrays.asList("bg_d1.png", "bg_d2.png", "bg_d3.png", "bg_d4.png"));
        AppState.backgroundList = new ArrayList(Arrays.asList("bg_1.jpg", "bg_2.jpg"));
        // A one-element array lets the anonymous observer change a count that a captured local
        // could not.
        final int[] editorChanges = {0};
        // The new adapter wraps the same list object the download changes, so its notifications
        // can be counted here.
        CreatImage.backgroundAdapter = new StorageStickerAdapter(RuntimeEnvironment.getApplication(), AppState.backgroundList, "bg");
        CreatImage.backgroundAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // onChanged fires on notifyDataSetChanged, so the later check expects exactly one
                // such call.
                editorChanges[0]++;
            }
        });
        DownloadBackgroundTask activity = Robolectric.buildActivity(DownloadBackgroundTask.class).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycle_download);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        waitUntil(() -> grid.getChildCount() == 4 && thumbnail(grid, 3) != null);
        assertEquals(0xFFC62828, thumbnail(grid, 0).getBitmap().getPixel(4, 4));
        assertEquals(0xFFEF6C00, thumbnail(grid, 3).getBitmap().getPixel(4, 4));

        tap(grid, grid.getChildAt(1));
        // Removing the name from the download list marks the download as finished.
        waitUntil(() -> !AppState.backgroundNames.contains("bg_d2.png"));

        File saved = new File(activity.getDir("imageDir", 0), "bg_d2.png");
        assertEquals(0xFF2E7D32, BitmapFactory.decodeStream(new FileInputStream(saved)).getPixel(50, 50));
        assertEquals(Arrays.asList("bg_d1.png", "bg_d3.png", "bg_d4.png"), AppState.backgroundNames);
        // The downloaded name is expected at index 0 of the editor's list, ahead of the existing
        // entries.
        assertEquals(Arrays.asList("bg_d2.png", "bg_1.jpg", "bg_2.jpg"), AppState.backgroundList);
        assertEquals(AppState.backgroundNames, ListStorage.load(activity, "Download.bg"));
        // Both lists are expected to be saved under the keys "Download.bg" and "bg", in their new
        // order.
        assertEquals(AppState.backgroundList, ListStorage.load(activity, "bg"));
        assertEquals(1, editorChanges[0]);
        assertEquals("This Item Add At beginning of background List! ", ShadowToast.getTextOfLatestToast());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        waitUntil(() -> grid.getChildCount() == 3 && thumbnail(grid, 1) != null);
        // After the grid rebinds to three names, cell 1 shows what was the third name, bg_d4.png.
        assertEquals(0xFF1565C0, thumbnail(grid, 1).getBitmap().getPixel(4, 4));
    }

    @Test
    public void aFailedDownloadKeepsTheListsAndSaysSo() throws Exception {
        // Only one name is offered, and its download is expected to fail.
        AppState.backgroundNames = new ArrayList(Arrays.asList("gone.png"));
        AppState.backgroundList = new ArrayList(Arrays.asList("bg_1.jpg"));
        CreatImage.backgroundAdapter = new StorageStickerAdapter(RuntimeEnvironment.getApplication(), AppState.backgroundList, "bg");
        DownloadBackgroundTask activity = Robolectric.buildActivity(DownloadBackgroundTask.class).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycle_download);
        waitUntil(() -> grid.getChildCount() == 1);

        tap(grid, grid.getChildAt(0));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Download Failed! Check Your Connection. ", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("gone.png"), AppState.backgroundNames);
        assertEquals(Arrays.asList("bg_1.jpg"), AppState.backgroundList);
        // A failed download must leave no partial file behind.
        assertFalse(new File(activity.getDir("imageDir", 0), "gone.png").exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void textureAdapterBindsNamesToServerThumbnails() throws Exception {
        DownloadBackgroundTask activity = Robolectric.buildActivity(DownloadBackgroundTask.class).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycle_download);
        // The texture adapter keeps the given order, so cell 0 binds "tx_d3.png"; with 61 passed,
        // an image width of 60 is expected.
        grid.setAdapter(new TextureAdapter(activity, Arrays.asList("tx_d3.png", "tx_d1.png"), 61));
        waitUntil(() -> grid.getChildCount() == 2 && thumbnail(grid, 1) != null);
        assertEquals(60, imageOf(grid, 0).getLayoutParams().width);
        assertEquals(0xFFF9A825, thumbnail(grid, 0).getBitmap().getPixel(24, 24));
        assertEquals(0xFF6A1B9A, thumbnail(grid, 1).getBitmap().getPixel(24, 24));
    }

    static ImageView imageOf(RecyclerView grid, int child) {
        return (ImageView) grid.getChildAt(child).findViewById(R.id.image_it_download);
    }

    static BitmapDrawable thumbnail(RecyclerView grid, int child) {
        return (BitmapDrawable) imageOf(grid, child).getDrawable();
    }

    static void tap(View grid, View cell) {
        // Centre of the cell; for example, left 0 and width 120 gives x 60.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point form a tap for the grid's touch handling.
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper by 50 ms and sleeps 20 ms; after 200 rounds the assert
        // below fails if the condition is still false.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
