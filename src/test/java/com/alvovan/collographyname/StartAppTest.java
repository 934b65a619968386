/*
 * Builds the launcher with the stub server running as a proxy and polls the main looper until the
 * splash view is gone, then checks the home buttons and the loaded background list before
 * rendering the whole window into a PNG.
 */
package com.alvovan.collographyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;
import unnamed.AppState;

/**
 * The README's start: the launcher goes through its splash to the home screen, and a picture of
 * that screen is saved as target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startAsProxy();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void startsThroughTheSplashToTheHomeScreen() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.splash.getVisibility());
        // Up to 1000 rounds of idling plus a 10 ms sleep, about ten seconds, so work on other
        // threads can finish and post back.
        for (int i = 0; i < 1000 && activity.splash.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.GONE, activity.splash.getVisibility());
        assertTrue(activity.findViewById(R.id.btn_create).isShown());
        assertTrue(activity.findViewById(R.id.btn_ideas).isShown());
        assertTrue(activity.findViewById(R.id.btn_creations).isShown());
        // The static background list must hold all 53 entries once the splash has ended.
        assertEquals(53, AppState.backgroundList.size());

        View screen = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; a zero width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File out = new File("target/screens/home.png");
        // Creates target/screens if absent; try-with-resources closes the stream even if compress
        // throws.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
