/*
 * Captures the card layout as a bitmap and opens the sharing screen with it. onPreExecute runs on
 * the UI thread and records the cardImage size before doInBackground reads it, then doInBackground
 * stores the capture in AppState.sharedBitmap for SharActi. onPostExecute dismisses the progress
 * dialog and starts SharActi.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.alvovan.collographyname.CreatImage;
import com.alvovan.collographyname.SharActi;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Background task for saving image
 */
public final class SaveImageTask extends AsyncTask<Void, Void, Void> {
    final CreatImage activity;

    public SaveImageTask(CreatImage creatImage) {
        this.activity = creatImage;
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        Bitmap bitmap = CreatImage.captureView(CreatImage.mainImageLayout, this.activity.captureWidth, this.activity.captureHeight);
        // Sets a timestamp name in the pattern yyyyMMdd_HHmmss.
        this.activity.selectedName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        AppState.sharedBitmap = bitmap;
        return null;
    }

    @Override
    protected final void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        this.activity.progressDialog.dismiss();
        Intent intent = new Intent(this.activity, SharActi.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (this.activity.progressDialog == null) {
            this.activity.progressDialog = this.activity.showProgress(this.activity, "Processing...");
        }
        this.activity.progressDialog.show();
        // These sizes must be set here, because doInBackground runs after this method and reads
        // them.
        this.activity.captureWidth = this.activity.cardImage.getWidth();
        this.activity.captureHeight = this.activity.cardImage.getHeight();
        // stickerCount is set to 1 by the symbol listeners when they add an image.
        if (this.activity.stickerCount == 1) {
            this.activity.currentEditView.setInEdit(false);
        }
    }
}
