package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Keeps a list of strings in the app's preferences under a key, in order.
 */
public final class ListStorage {

    static final String prefsName = "ListStorage";

    public static void save(Context context, ArrayList list, String key) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                .putString(key, new JSONArray(list).toString()).apply();
    }

    /**
     * Returns null when nothing was ever saved under key.
     */
    public static ArrayList load(Context context, String key) {
        String stored = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
        if (stored == null) {
            return null;
        }
        ArrayList list = new ArrayList();
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
        }
        return list;
    }
}
