/*
 * Static, non-final settings: crop size bounds, a quarter turn in degrees and a folder path.
 */
package unnamed;

public final class AppConstants {

    public static int cropMinWidth = 50;

    public static int cropMinHeight = 50;

    public static int cropMaxWidth = 50;

    public static int cropMaxHeight = 50;

    public static float quarterTurn = 90F;

    public static String appFolder = "Calligraphy Name/";
}
