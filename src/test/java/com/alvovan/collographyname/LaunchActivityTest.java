/*
 * Runs the launch screen until its splash view is hidden, then checks which background and texture
 * name lists end up in AppState and in ListStorage. It does this once with the stub server
 * unreachable and once with it serving, and also checks that the three home buttons open their
 * screens. resetLists empties the four static lists before each test. clearProxy removes the
 * http.proxyHost and http.proxyPort system properties afterwards so they do not carry over.
 */
package com.alvovan.collographyname;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import unnamed.AppState;
import unnamed.ListStorage;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void resetLists() {
        AppState.backgroundNames = new ArrayList();
        AppState.backgroundList = new ArrayList();
        AppState.textureNames = new ArrayList();
        AppState.textureList = new ArrayList();
    }

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static LaunchActivity launchToHome() throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Polls up to 400 rounds of looper idle plus a 20 ms sleep while the splash is visible;
        // the assert then requires it gone.
        for (int i = 0; i < 400 && activity.splash.getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.GONE, activity.splash.getVisibility());
        return activity;
    }

    static ArrayList served(String folder) {
        // Reads the file names of a stub content folder on disk relative to the working directory
        // and sorts them so comparisons do not depend on listing order.
        String[] names = new File("stubs/server/content", folder).list();
        Arrays.sort(names);
        return new ArrayList(Arrays.asList(names));
    }

    @Test
    public void unreachableServerStillReachesHomeWithTheBundledLists() throws Exception {
        ArrayList pending = new ArrayList(Arrays.asList("old.png"));
        // A previously saved download list must survive a launch that cannot reach the server.
        ListStorage.save(RuntimeEnvironment.getApplication(), pending, "Download.bg");
        // Starting and stopping the stub at once means the launch finds no server.
        StubServer.startAsProxy().stop(0);
        LaunchActivity activity = launchToHome();
        Context context = activity.getApplicationContext();

        assertEquals(new ArrayList(), AppState.backgroundNames);
        // Without a server, the expected counts of bundled background and texture names fill the
        // lists.
        assertEquals(53, AppState.backgroundList.size());
        assertEquals(37, AppState.textureList.size());
        assertEquals(AppState.backgroundList, ListStorage.load(context, "bg"));
        assertEquals(AppState.textureList, ListStorage.load(context, "textture"));
        assertNull(ListStorage.load(context, "Download.Texture"));
        assertEquals(pending, ListStorage.load(context, "Download.bg"));

        int[] buttons = {R.id.btn_create, R.id.btn_ideas, R.id.btn_creations};
        Class[] screens = {CreatImage.class, MainActivity.class, MyCreationAc.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void serverListsAreStoredAndTexturesFetchedOnTheFirstRunOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList stored = new ArrayList(Arrays.asList("mine.png"));
        // A background list already in storage is expected to be used as is instead of the bundled
        // names.
        ListStorage.save(context, stored, "bg");
        ArrayList textures = served("content.example/fashionartstudio/focus_n_filter/App_Data/Texture");
        HttpServer server = StubServer.startAsProxy();
        try {
            launchToHome();
        } finally {
            server.stop(0);
        }
        assertEquals(served("downloads.example/fashionartstudio/focus_n_filter/App_Data/BG/Original"), AppState.backgroundNames);
        assertEquals(textures, ListStorage.load(context, "Download.Texture"));
        assertEquals(stored, AppState.backgroundList);
        assertEquals(37, AppState.textureList.size());

        // On the second launch, with the server stopped, background names come back empty while
        // texture names are read from storage.
        launchToHome();
        assertEquals(new ArrayList(), AppState.backgroundNames);
        assertEquals(textures, AppState.textureNames);
    }
}
