/*
 * Last step of the launch chain. BackgroundListTask or TextureListTask starts it once the lists
 * are loaded, and it hides the activity's splash view from the UI thread after the wait.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.alvovan.collographyname.LaunchActivity;

/**
 * Holds the splash screen by sleeping two seconds on a background thread, then hides it.
 */
public final class SplashDelayTask extends AsyncTask
{

    Intent intent;
    final LaunchActivity activity;

    public SplashDelayTask(LaunchActivity launchactivity)
    {
        activity = launchactivity;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        try
        {
            Thread.sleep(2000L);
        }
        catch(InterruptedException interruptedexception)
        {
            // An interrupt cuts the wait short, and the splash is still hidden in onPostExecute.
            interruptedexception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute(obj);
        activity.splash.setVisibility(View.GONE);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        intent = new Intent(activity, LaunchActivity.class);
    }
}
