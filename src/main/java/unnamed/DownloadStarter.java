package unnamed;

import android.os.AsyncTask;

import com.alvovan.collographyname.DownloadBackgroundTask;

/**
 * Download request listener that starts download
 */
public final class DownloadStarter implements DownloadRequestListener {
    final DownloadBackgroundTask activity;
    ListRefreshCallback callback;

    public DownloadStarter(DownloadBackgroundTask activity, ListRefreshCallback listRefresher) {
        this.activity = activity;
        this.callback = listRefresher;
    }

    /**
     * position must index AppState.backgroundNames. The same entry goes into mediaPath, which
     * ImageDownloadTask.onPostExecute uses to remove it. Tasks run on the thread pool, so several
     * can be in flight at once.
     */
    @Override
    public final void startDownload(int position) {
        activity.mediaPath = (String) AppState.backgroundNames.get(position);
        new ImageDownloadTask(this.activity, this.activity.getApplicationContext(), position, (String) AppState.backgroundNames.get(position), this.callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }
}
