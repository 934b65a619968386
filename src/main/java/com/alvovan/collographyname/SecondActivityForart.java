/*
 * Loads the chosen idea's picture from its URL with Picasso, and passes the same URL to
 * ImageSaveTask or ShareImageTask from the menu. Rate opens the store page for this package.
 * onCreateDialog supplies the cancel-proof horizontal progress dialog that the tasks display.
 */
package com.alvovan.collographyname;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import unnamed.ImageSaveTask;
import unnamed.ShareImageTask;

/**
 * One name-art idea, MainActivity.selectedItems[ItemPosition]: its full picture in a zoomable
 * view, with save, share and rate in the menu. Both tasks show dialog 0 while they download.
 */
public class SecondActivityForart extends AppCompatActivity {

    public ProgressDialog progressDialog;
    String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_forart);
        int position = getIntent().getIntExtra("ItemPosition", 0);
        // originalUrl is joined to a fixed host prefix, and the result is kept for the menu tasks.
        imageUrl = "http://content.example/" + MainActivity.selectedItems.get(position).originalUrl;
        // Picasso loads the picture off the main thread and sets it into img_art when it arrives.
        Picasso.with(this).load(imageUrl).into((ImageView) findViewById(R.id.img_art));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Whatever the id, a new progress dialog is built and kept in the public field, where
        // other classes can reach it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so back does not close it while a task is downloading.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pagermenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // The URL is passed as a one-element argument array.
                new ImageSaveTask(this).execute(new String[]{imageUrl});
                return true;
            case R.id.action_share:
                new ShareImageTask(this).execute(new String[]{imageUrl});
                return true;
            case R.id.action_rate:
                // The store page of this app's own package. NEW_TASK starts it as a separate task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
