/*
 * Checks the art detail screen: the item picked through the static MainActivity.selectedItems list
 * and the ItemPosition extra is fetched through the stub proxy, shown, saved under
 * Pictures/Calligraphy Name and shared through a chooser, while an item that cannot be fetched
 * only produces failure toasts.
 */
package com.alvovan.collographyname;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.ServerItem;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityForartTest {

    HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
        // The proxy system properties and the static item list are cleared so they do not carry
        // over into other tests in the same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        MainActivity.selectedItems = null;
    }

    /**
     * Each round advances the main looper 50 ms and sleeps 20 ms of real time, up to 300 rounds,
     * so both scheduled callbacks and background threads progress; it fails if the condition still
     * does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsTheIdeaSavesItToPicturesAndSharesIt() throws Exception {
        server = StubServer.startAsProxy();
        ServerItem item = new ServerItem();
        item.originalUrl = "nameart/original/star.png";
        // A blank item at index 0 makes the test prove that position 1 from the extra selects this
        // item.
        MainActivity.selectedItems = new ArrayList<>(Arrays.asList(new ServerItem(), item));
        SecondActivityForart activity = Robolectric.buildActivity(SecondActivityForart.class, new Intent().putExtra("ItemPosition", 1)).setup().get();
        // The bytes from the stub's content directory that both the saved and the shared file must
        // equal exactly.
        byte[] star = Files.readAllBytes(Paths.get("stubs/server/content/content.example", item.originalUrl));
        TouchImageView image = activity.findViewById(R.id.img_art);
        waitFor(() -> image.getDrawable() != null);
        assertEquals(160, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        shadowOf(activity).clickMenuItem(R.id.action_save);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image Saved.", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Calligraphy Name").listFiles();
        // Exactly one file is expected, identical to the download and handed to the media scanner.
        assertEquals(1, saved.length);
        assertArrayEquals(star, Files.readAllBytes(saved[0].toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        // The progress dialog must be dismissed once saving ends.
        assertFalse(activity.progressDialog.isShowing());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose stream extra points at a file holding the
        // same bytes.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(star, Files.readAllBytes(new File(file.getPath()).toPath()));
    }

    @Test
    public void aPictureThatCannotBeFetchedIsNeitherSavedNorShared() throws Exception {
        server = StubServer.startAsProxy();
        ServerItem item = new ServerItem();
        item.originalUrl = "nameart/original/gone.png";
        MainActivity.selectedItems = new ArrayList<>(Arrays.asList(item));
        SecondActivityForart activity = Robolectric.buildActivity(SecondActivityForart.class, new Intent().putExtra("ItemPosition", 0)).setup().get();

        shadowOf(activity).clickMenuItem(R.id.action_save);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image Not Saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The count reaches 2 because the failed save already showed one toast.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Image Not Shared.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.progressDialog.isShowing());
    }
}
