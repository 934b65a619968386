/*
 * Downloads the image at a URL on a background thread and writes it as a timestamp-named JPEG in
 * the app folder under the public Pictures directory. onPreExecute shows the activity's dialog 0.
 * downloadImage publishes percentages as strings, which onProgressUpdate parses into the
 * activity's progressDialog. onPostExecute resets and dismisses the dialog, then either reports
 * failure or opens the file, asks the media scanner to index it and shows a toast. The fileName
 * field carries the name from the worker thread to onPostExecute.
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
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImageSaveTask extends AsyncTask{

    final SecondActivityForart activity;
    /**
     * Set in downloadImage before the output file is created. onPostExecute rebuilds the full path
     * from it.
     */
    String fileName;

    public ImageSaveTask(SecondActivityForart main) {

        this.activity = main;
    }

    /**
     * Only sUrl[0] is read. Returns the file name without ".jpg", or null if any step throws.
     */
    public String downloadImage(String... sUrl) {
        try {

            URL url = new URL(sUrl[0]);
            URLConnection conection = url.openConnection();
            conection.connect();


            // Names have one-second resolution. A second save within the same second gets the same
            // name, and FileOutputStream replaces the earlier file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            fileName = sdf.format(new Date());


            // May be -1 when the server sends no length. It only drives the progress value, not
            // the copy loop.
            int lenghtOfFile = conection.getContentLength();

            File SDCard = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/"+AppConstants.appFolder);
            // The mkdirs result is not checked. If the folder is missing, the FileOutputStream
            // below throws and the method returns null.
            SDCard.mkdirs();
            // input stream to read file - with 8k buffer
            InputStream input = new BufferedInputStream(url.openStream(), 8192);

            // Output stream to write file
            OutputStream output = new FileOutputStream(SDCard.toString() + "/" + fileName + ".jpg");

            byte data[] = new byte[1024];

            // total is a long so total * 100 cannot overflow int. For example, 512 of 2048 bytes
            // gives (512 * 100) / 2048 = 25 percent.
            long total = 0;
            int count;
            // read returns -1 at end of stream. Each pass, only the first count bytes of data are
            // valid, and count may be less than 1024.
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called. Without a length (-1) the bar is left as it is.
                if (lenghtOfFile > 0)
                    publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});

                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();

        } catch (Exception e) {
            // Any failure, whether URL, network or storage, is only logged. The null return makes
            // onPostExecute show the "Image Not Saved." toast.
            Log.e("Error: ", e.toString());
            return null;
        }

        return fileName;

    }

    @Override
    protected final Object doInBackground(Object[] params) {

        // Hands the execute arguments to downloadImage, which uses the first one as the URL.
        return downloadImage((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {

        // Resets the bar so the next run starts from 0. Dialog id 0 is the one shown in
        // onPreExecute.
        activity.progressDialog.setProgress(0);
        activity.dismissDialog(0);
        // downloadImage returns null when the picture was not written.
        if (result == null) {
            Toast.makeText(activity, "Image Not Saved.", Toast.LENGTH_LONG).show();
            return;
        }
        // Same folder and name as downloadImage wrote, taken from the fileName field rather than
        // from result.
        File imgFile = new  File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/"+AppConstants.appFolder+"/"+fileName
                +".jpg");
        FileOpener.openFile(activity.getApplicationContext(), imgFile, "image/*");
        Uri contentUri = Uri.fromFile(imgFile);
        // The scan broadcast makes the new JPEG visible to media and gallery apps without waiting
        // for a full rescan.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(contentUri);
        activity.sendBroadcast(mediaScanIntent);

        Toast.makeText(activity, "Image Saved.", Toast.LENGTH_LONG).show();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts. Dialog id 0 is dismissed again in
        // onPostExecute.
        activity.showDialog(0);

    }

    @Override
    protected final void onProgressUpdate(Object[] values) {

        // Values arrive as a one-element String[] holding the percentage, for example "25".
        activity.progressDialog.setProgress(Integer.parseInt(((String[])values)[0]));
    }
}
