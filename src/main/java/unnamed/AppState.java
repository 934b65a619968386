package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Process-wide state shared by the screens: ad counters, the picture handed to the share screen,
 * and the background and texture lists.
 */
public final class AppState {

    public static int clickCount;

    public static int adCounter;

    public static int pageCounter;

    public static boolean adsEnabled = true;

    public static Bitmap sharedBitmap;

    /** Server backgrounds not downloaded yet ("Download.bg"). */
    public static ArrayList backgroundNames = new ArrayList();

    /** Backgrounds the editor shows ("bg"): downloaded ones first, the bundled ones last. */
    public static ArrayList backgroundList = new ArrayList();

    /** Server textures ("Download.Texture"). */
    public static ArrayList textureNames = new ArrayList();

    /** Textures the editor shows ("textture"): the bundled ones last. */
    public static ArrayList textureList = new ArrayList();
}
