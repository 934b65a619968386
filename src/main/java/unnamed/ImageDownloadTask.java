/*
 * Downloads one background picture by file name on a background thread, saves it as a PNG in
 * app-private storage, then moves the name from the pending-download list to the front of the
 * background list. onPreExecute shows a progress dialog on the UI thread, doInBackground runs
 * downloadImage, which fetches, decodes and calls saveBitmap, and onPostExecute handles the result
 * on the UI thread. A null result shows a failure toast; any other result updates and saves both
 * lists, refreshes both adapters and then calls the callback.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.alvovan.collographyname.CreatImage;
import com.alvovan.collographyname.DownloadBackgroundTask;
import com.alvovan.collographyname.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Image download task for downloading background images from server
 */
public final class ImageDownloadTask extends AsyncTask<String, Void, String> {
    /**
     * Called last on success, after both lists and adapters are updated.
     */
    ListRefreshCallback callback;
    int contentLength = 0;
    int bytesRead = 0;
    Bitmap downloadedBitmap;
    /**
     * Holds mediaPath and the adapter of pending downloads, and serves as the window for the
     * progress dialog.
     */
    final DownloadBackgroundTask activity;
    /**
     * Used as the server file name, the saved file name and the entry placed in backgroundList.
     */
    String fileName;
    long totalBytes = 0;
    Context context;
    int position;
    DatabaseHelper databaseHelper;
    ProgressDialog progressDialog;

    public ImageDownloadTask(DownloadBackgroundTask activity, Context context, int position, String fileName, ListRefreshCallback callback) {
        this.activity = activity;
        this.position = position;
        this.context = context;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = createProgressDialog(this.activity);
        this.progressDialog.show();
        this.databaseHelper = new DatabaseHelper(this.context);
    }

    /**
     * If the window is not valid for a dialog, the BadTokenException from show is swallowed and
     * the dialog is still configured and returned. It is not cancelable, so onPostExecute must
     * dismiss it on both outcomes.
     */
    public static ProgressDialog createProgressDialog(DownloadBackgroundTask downloadBackgroundTask) {
        ProgressDialog progressDialog = new ProgressDialog(downloadBackgroundTask, R.style.MyTheme);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.progressdialog1);
        progressDialog.setMessage("Fetching Data ....");
        return progressDialog;
    }

    /**
     * Runs in the background. fileName is appended to the server path. If connect fails,
     * contentLength stays 0. Returns null when no picture came, and saves nothing then.
     */
    public String downloadImage() {
        try {
            URLConnection openConnection = new URL("http://downloads.example/fashionartstudio/focus_n_filter/App_Data/BG/Original/" + this.fileName).openConnection();
            try {
                // Connection errors are ignored here; getInputStream below then throws into the
                // outer catch, leaving downloadedBitmap null.
                openConnection.connect();
                this.contentLength = openConnection.getContentLength();
            } catch (Exception e) {
            }
            this.totalBytes = 0;
            for (int i = 0; i < this.contentLength; i++) {
                this.totalBytes += (long) this.contentLength;
                if (isCancelled()) {
                    break;
                }
            }
            InputStream in = openConnection.getInputStream();
            // decodeStream gives null for data that is not an image, such as an error page, which
            // also leads to a null result.
            this.downloadedBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e2) {
            Log.d("errordown", e2.toString());
        }
        if (this.downloadedBitmap == null) {
            return null;
        }
        // onPostExecute checks this path against null and does not read it in any other way.
        return saveBitmap(this.downloadedBitmap);
    }

    @Override
    protected final void onPostExecute(String str) {
        super.onPostExecute(str);
        if (str == null) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            Toast.makeText(this.activity.getApplicationContext(), "Download Failed! Check Your Connection. ", Toast.LENGTH_SHORT).show();
            return;
        }
        // Removes by value the name held in activity.mediaPath; ArrayList.remove(Object) drops the
        // first equal entry, and a missing name leaves the list unchanged.
        AppState.backgroundNames.remove(this.activity.mediaPath);
        ListStorage.save(this.activity.getApplicationContext(), AppState.backgroundNames, "Download.bg");
        this.activity.adapter.notifyDataSetChanged();
        // Inserted at index 0, which matches the toast shown below.
        AppState.backgroundList.add(0, this.fileName);
        ListStorage.save(this.activity.getApplicationContext(), AppState.backgroundList, "bg");
        CreatImage.backgroundAdapter.notifyDataSetChanged();
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        Toast.makeText(this.activity.getApplicationContext(), "This Item Add At beginning of background List! ", Toast.LENGTH_SHORT).show();
        this.callback.refreshList();
    }

    /**
     * Writes to the app-private "imageDir" directory under fileName,
     * replacing any file of that name. PNG is lossless, so the quality value 100 has no effect.
     * The stream is closed in finally even if compress throws. The return value is the directory
     * path, not the file path.
     */
    public String saveBitmap(Bitmap bitmap) {
        // getDir creates the directory if it does not exist yet.
        File b = new ContextWrapper(this.context).getDir("imageDir", Context.MODE_PRIVATE);
        File fullPath = new File(b, this.fileName);
        Log.d("Path", fullPath.toString());
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(fullPath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return b.getAbsolutePath();
    }

    @Override
    protected final String doInBackground(String... params) {
        return downloadImage();
    }
}
