/*
 * Fetches the list of texture names from a remote JSON endpoint on a worker thread. On the UI
 * thread it then publishes the names through AppState, settles the texture list from storage or
 * assets, and starts SplashDelayTask. BackgroundListTask starts it when no texture names are
 * stored.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.alvovan.collographyname.LaunchActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TextureListTask extends AsyncTask
{

    final LaunchActivity activity;
    ArrayList names;
    /**
     * Set only when every entry has parsed; onPostExecute saves the names only then.
     */
    boolean fetched;

    public TextureListTask(LaunchActivity launchactivity)
    {
        activity = launchactivity;
        names = new ArrayList();
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        String response = RemoteFetcher.fetch("http://backend.example/App_Data/list_texture.php");
        Log.w("msg", "Response from url: " + response);
        if(response != null)
        {
            try
            {
                // Each element of "data" must be an object with a string "name". A missing key
                // throws, and names keeps the entries read before it.
                JSONArray jsonarray = (new JSONObject(response)).getJSONArray("data");
                for(int i = 0; i < jsonarray.length(); i++)
                {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    names.add(jsonobject.getString("name"));
                }
                fetched = true;

            }
            catch(JSONException jsonexception)
            {
                Log.e("exit", "Json parsing error: " + jsonexception.getMessage());
                activity.runOnUiThread(new TextureJsonErrorRunnable(this));
            }
        } else
        {
            Log.e("exit", "Couldn't get json from server.");
            activity.runOnUiThread(new TextureNetErrorRunnable(this));
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute(obj);
        // Only a whole reply is saved as "Download.Texture"; after a failed fetch nothing is
        // stored, so the next start fetches again.
        AppState.textureNames = names;
        if(fetched)
            ListStorage.save(activity.getApplicationContext(), AppState.textureNames, "Download.Texture");
        // AppState.textureList must already be non-null here. An empty list is refilled from the
        // bundled assets and saved under "textture".
        if(AppState.textureList.size() == 0)
        {
            AppState.textureList = activity.loadAssetList("textture");
            ListStorage.save(activity.getApplicationContext(), AppState.textureList, "textture");
        } else
        {
            ArrayList stored = ListStorage.load(activity.getApplicationContext(), "textture");
            if(stored.size() != 0)
            {
                // clear empties the old list object before the stored one replaces it, so any
                // other holder of that object also sees it empty.
                AppState.textureList.clear();
                AppState.textureList = stored;
            }
        }
        // The splash delay starts whether or not the fetch worked.
        new SplashDelayTask(activity).execute(new Object[0]);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
