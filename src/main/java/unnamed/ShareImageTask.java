/*
 * Downloads an image from a URL to a file on external storage, then offers it to other apps
 * through a share chooser. onPreExecute shows the activity's dialog 0, and doInBackground streams
 * the download while publishing a percentage. onProgressUpdate moves the activity's progress bar,
 * and onPostExecute resets and dismisses the dialog before sharing or showing a failure toast.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.alvovan.collographyname.SecondActivityForart;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ShareImageTask extends AsyncTask
{

    final SecondActivityForart activity;

    public ShareImageTask(SecondActivityForart activity)
    {
        this.activity = activity;
    }

    /**
     * Only urls[0] is read, and it is returned once the file is written. Any exception is logged
     * and null is returned, and onPostExecute then shares nothing.
     */
    public String downloadImage(String... urls)
    {
        try
        {
            URL url = new URL(urls[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            // mkdirs creates the app folder under external storage if it is missing; its result is
            // not checked.
            new File(Environment.getExternalStorageDirectory() + "/" + AppConstants.appFolder).mkdirs();
            // The length comes from the first connection, while the bytes are read through the new
            // connection that url.openStream opens.
            int lengthOfFile = connection.getContentLength();
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + AppConstants.appFolder + "IMG_.jpeg");
            // Bytes are copied in 1024-byte chunks. A read of -1 marks the end of the stream, and
            // only then are the streams flushed and closed.
            byte buffer[] = new byte[1024];
            long total = 0L;
            while(true)
            {
                int count = input.read(buffer);
                if(count == -1)
                {
                    output.flush();
                    output.close();
                    input.close();
                    return urls[0];
                }
                total += count;
                // Progress is sent as a decimal string because onProgressUpdate parses element 0
                // back to an int. It is done in long, so 100 * total cannot overflow; reading 512
                // of 2048 bytes gives 25. Without a length (-1) the bar is left as it is.
                if(lengthOfFile > 0)
                {
                    publishProgress(new String[] {
                        "" + (int)((100L * total) / lengthOfFile)
                    });
                }
                output.write(buffer, 0, count);
            }
        }
        catch(Exception exception)
        {
            Log.e("Error: ", exception.toString());
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        // The cast needs execute to be given a String array, such as one holding a single image
        // URL.
        return downloadImage((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        activity.progressDialog.setProgress(0);
        // The dialog is reset and dismissed whether or not the download worked.
        activity.dismissDialog(0);
        if(result == null)
        {
            Toast.makeText(activity, "Image Not Shared.", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + AppConstants.appFolder + "/IMG_.jpeg"));
        // The chooser lets the user pick the app that receives the image as a JPEG stream.
        activity.startActivity(Intent.createChooser(intent, "Share Image"));
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.showDialog(0);
    }

    @Override
    protected final void onProgressUpdate(Object params[])
    {
        // Each update carries one decimal string from downloadImage, parsed back to the
        // percentage.
        activity.progressDialog.setProgress(Integer.parseInt(((String[])params)[0]));
    }
}
