/*
 * Fetches the list of background names from a remote JSON endpoint on a worker thread, then on the
 * UI thread publishes it, along with the stored background and texture lists, through AppState and
 * ListStorage. It is one step of a launch chain. When no texture names are stored it starts
 * TextureListTask, which later starts SplashDelayTask; otherwise it starts SplashDelayTask itself.
 * The names list and the fetched flag are filled in doInBackground and read in onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.alvovan.collographyname.LaunchActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundListTask extends AsyncTask
{

    final LaunchActivity activity;
    ArrayList names;
    /**
     * Set only after every entry of the reply has parsed; it decides whether onPostExecute saves
     * the names.
     */
    boolean fetched;

    public BackgroundListTask(LaunchActivity launchactivity)
    {
        activity = launchactivity;
        names = new ArrayList();
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // A null response means no reply was obtained, and it takes the else branch below.
        String response = RemoteFetcher.fetch("http://backend.example/App_Data/list_bg.php");
        Log.w("msg", "Response from url: " + response);
        if(response != null)
        {
            try
            {
                // The reply must be an object whose "data" array holds objects with a string
                // "name". A missing key throws, and names then keeps the entries read before it.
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
                activity.runOnUiThread(new BgJsonErrorRunnable(this));
            }
        } else
        {
            Log.e("exit", "Couldn't get json from server.");
            activity.runOnUiThread(new BgNetErrorRunnable(this));
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute(obj);
        // Only a whole reply is saved as "Download.bg"; a failed fetch leaves the stored list as it
        // was.
        AppState.backgroundNames = names;
        if(fetched)
            ListStorage.save(activity.getApplicationContext(), AppState.backgroundNames, "Download.bg");
        // A null load means no background list is stored, so the bundled asset list is used and
        // saved under "bg" for the next launch.
        AppState.backgroundList = ListStorage.load(activity.getApplicationContext(), "bg");
        if(AppState.backgroundList == null)
        {
            AppState.backgroundList = activity.loadAssetList("bg");
            ListStorage.save(activity.getApplicationContext(), AppState.backgroundList, "bg");
        }
        AppState.textureNames = ListStorage.load(activity.getApplicationContext(), "Download.Texture");
        if(AppState.textureNames == null)
        {
            // Returning here leaves the texture list and the splash delay to TextureListTask.
            TextureListTask textureListTask = new TextureListTask(activity);
            textureListTask.execute(new Object[0]);
            return;
        } else
        {
            // Texture names are stored, so the texture list is loaded, rebuilt from assets when
            // empty, and then the splash delay starts.
            AppState.textureList = ListStorage.load(activity.getApplicationContext(), "textture");
            if(AppState.textureList.size() == 0)
            {
                AppState.textureList = activity.loadAssetList("textture");
                ListStorage.save(activity.getApplicationContext(), AppState.textureList, "textture");
            }
            SplashDelayTask splashdelaytask = new SplashDelayTask(activity);
            splashdelaytask.execute(new Object[0]);
            return;
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
