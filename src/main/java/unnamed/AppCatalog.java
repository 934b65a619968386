package unnamed;

import java.util.ArrayList;

/**
 * The apps offered by the grid and the reminders: the reminders' preferences file, the texts a
 * reminder picks its rating, size and downloads from, and the grid's lists, filled by their caller.
 */
public final class AppCatalog {

    public static String prefsName = "AppCatalog";

    public static String[] appRatings = {"4.2", "4.4", "4.5", "4.7", "4.8"};

    public static String[] appSizes = {"3.1 MB", "4.6 MB", "6.8 MB", "9.2 MB", "12 MB"};

    public static String[] appDownloads = {"10K+", "50K+", "100K+", "500K+", "1M+"};

    public static ArrayList<String> titles = new ArrayList<>();

    public static ArrayList<String> iconUrls = new ArrayList<>();

    public static ArrayList<String> packageIds = new ArrayList<>();
}
