/*
 * Shows the image handed over in AppState.sharedBitmap inside a vignette view, lets the user tune
 * vignette strength, feather and color through separate listener classes, then renders the view to
 * a PNG in the public Pictures folder and either confirms the save or opens a share chooser. Every
 * save or share entry point sets the action field, checks storage permission and starts
 * SaveImageTask. That task captures the view, stamps an icon watermark unless a rewarded video has
 * paid out, writes the file, and then reads action back to pick a toast or the chooser. Ads run
 * alongside: a banner, an interstitial that is reloaded after each close, and a rewarded video
 * whose reward hides the watermark frames and sets the static rewarded flag. A click counter kept
 * in AppState shows the interstitial when it reaches 25 and then restarts from zero.
 */
package com.alvovan.collographyname;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvovan.collographyname.vingentview.ImageViewVignette;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppState;
import unnamed.ShareBackKeyListener;
import unnamed.ToolbarToggleListener;
import unnamed.PanelToggleListener;
import unnamed.ColorDialogClickListener;
import unnamed.VignetteStrengthListener;
import unnamed.VignetteFeatherListener;
import unnamed.FileOpener;
import unnamed.AppConstants;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public class SharActi extends AppCompatActivity {

    Bitmap bitmap;
    RelativeLayout backButton;
    RelativeLayout shareButton, doneButton, watermarkFrame, watermarkRemovableFrame;
    String fileName;
    RelativeLayout intensityLayout, featherLayout, colorLayout;
    /**
     * Chooses what SaveImageTask.onPostExecute does after a successful write: 0 shows a "saved"
     * toast, 1 opens the share chooser. It must be set before the task starts.
     */
    int action;
    public ImageViewVignette vignetteView;
    SeekBar intensitySeek, featherSeek;

    /**
     * Created lazily by SaveImageTask.onPreExecute and reused by later saves; dismissed after each
     * save and cleared to null in onDestroy.
     */
    ProgressDialog progressDialog;

    /**
     * Filled in onCreate from the vignette paint's alpha and color; see the worked values there.
     */
    public int startProgress;
    public int vignetteIntensity;
    public RelativeLayout intensitySeekLayout, featherSeekLayout;

    private AdView adView;

    InterstitialAd interstitialAd;

    /**
     * Static, so it outlives this activity instance. Once a rewarded video pays out, every later
     * save in the process skips the watermark.
     */
    public static  boolean rewarded = false;

    private RewardedVideoAd rewardedVideoAd;


    /**
     * Draws a view into a new ARGB_8888 bitmap of the view's size. A view that has never been
     * measured (height 0 or less) is measured and laid out at the origin first. A view that is
     * already measured keeps its current bounds.
     */
    public static Bitmap captureView(View v) {

        Bitmap returnedBitmap;
        Canvas canvas;
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            returnedBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(returnedBitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(canvas);
        } else {
            returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(returnedBitmap);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(canvas);
        }

        return returnedBitmap;
    }

    /**
     * Below Android M, storage permission is granted at install time, so this returns true. On M
     * and above, a missing grant starts the system request (request code 1) and returns false, so
     * the current save or share does not start.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkStoragePermission() {
        Boolean flag = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.v("permission", "Permission is granted");
            flag = true;

        } else {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                flag = true;
                Log.v("Permission", "Permission is granted");
            } else {

                Log.v("permission", "Permission is revoked");
                ActivityCompat.requestPermissions(SharActi.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                flag = false;
            }
        }
        return flag;
    }

    /**
     * show() runs before setContentView so the dialog has built its own window content before the
     * custom progressdialog layout replaces it. BadTokenException is swallowed for the case where
     * the activity's window is already gone.
     */
    public final ProgressDialog createProgressDialog(Context context, String str) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progressdialog);
        ((TextView) dialog.findViewById(R.id.txt_msg_progress)).setText(str);
        dialog.setOnKeyListener(new ShareBackKeyListener(this));
        return dialog;
    }

    /**
     * Asks for confirmation before leaving; "No" just closes the dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(SharActi.this);
        builder.setTitle("Are You Sure ?");
        builder.setMessage("Do you want Exit without save ?");
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // The parent's onBackPressed finishes the activity, and finish() below repeats
                // that. The ad counting in between only happens when AppState.adsEnabled is true.
                SharActi.super.onBackPressed();

                if (AppState.adsEnabled) {
                    AppState.clickCount = AppState.clickCount + 1;
                    if (AppState.clickCount == 25) {
                        showInterstitialAd();
                        AppState.clickCount = 0;
                    }
                }
                finish();
            }
        });
        builder.show();

    }

    /**
     * Does nothing unless an interstitial has finished loading. Closing the ad loads a fresh one,
     * because a shown interstitial cannot be shown again.
     */
    public final void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitialAd();
                }
            });
            interstitialAd.show();
        }
    }

    @Override
    public void onPause() {
        // Forwards the activity's pause and resume to the banner ad.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        rewardedVideoAd.destroy(this);
        // Dismisses the dialog so it does not outlive the window. The null lets a task that
        // finishes later skip the dismiss in onPostExecute.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        super.onDestroy();
    }

    /**
     * Replaces the interstitialAd field with a new instance, which drops any listener set on the
     * old one.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_activity);

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Starts loading the rewarded video straight away so it may be ready when the user taps
        // the watermark.
        rewardedVideoAd.loadAd(getString(R.string.reword_ads),
                new AdRequest.Builder().build());

        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            // The reward hides both watermark frames on screen and sets the static flag that
            // saveImage checks.
            @Override
            public void onRewarded(RewardItem reward) {
                watermarkFrame.setVisibility(View.GONE);
                watermarkRemovableFrame.setVisibility(View.GONE);
                rewarded = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }
        });

        watermarkFrame = findViewById(R.id.watermark_frame);
        watermarkRemovableFrame = findViewById(R.id.watermark_remoable_frame);

        watermarkFrame.setVisibility(View.VISIBLE);
        watermarkRemovableFrame.setVisibility(View.VISIBLE);

        // Tapping the removable watermark offers the rewarded video in a custom dialog. "Go watch"
        // closes the dialog and shows the ad only if it has loaded; otherwise nothing further
        // happens.
        watermarkRemovableFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SharActi.this);
                View vv = getLayoutInflater().inflate(R.layout.reward_ad_dialog, null);
                builder.setView(vv);
                final AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                ((ImageView) vv.findViewById(R.id.dialog_close)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                ((TextView) vv.findViewById(R.id.tvGoWatch)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (rewardedVideoAd.isLoaded()) {
                            rewardedVideoAd.show();
                        }
                    }
                });
            }
        });

        loadInterstitialAd();

        adView = (AdView) findViewById(R.id.adView);
        // The listed device gets test ads from this banner request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("210BB1C5AA938C04CF0A0E5410D44A80").build();

        adView.loadAd(adRequest);

        intensitySeek = findViewById(R.id.seek_intensity);
        intensitySeek.setMax(45);
        // The second call overrides the first, so the intensity bar runs from 0 to 20.
        intensitySeek.setMax(20);

        featherSeek = findViewById(R.id.seek_fether);

        vignetteView = findViewById(R.id.img_share_show);

        intensityLayout = findViewById(R.id.rel_intensity);
        featherLayout = findViewById(R.id.rel_fether);
        colorLayout = findViewById(R.id.rel_color);
        featherSeekLayout = findViewById(R.id.rel_fether_seek);
        intensitySeekLayout = findViewById(R.id.rel_intensity_seek);


        // saveImage later overwrites AppState.sharedBitmap with the saved image, which is
        // watermarked unless rewarded is true.
        bitmap = AppState.sharedBitmap;
        vignetteView.setImageBitmap(bitmap);

        // Turns the paint alpha (0–255) into a percentage and makes it negative when the red
        // channel is non-zero. It then maps that to half its range around zero. Examples: alpha
        // 255 with red 0 gives 100, then 200/2−50 = 50. With red non-zero it gives −100, then 0−50
        // = −50. Alpha 0 gives 0. Alpha 85 gives 33, then 133/2 = 66, minus 50 = 16, because of
        // integer division.
        int rawValue = (int) (vignetteView.paint.getAlpha() / 2.55);
        if (Color.red(vignetteView.paint.getColor()) != 0) {
            rawValue = -rawValue;
        }

        int contrast = (rawValue + 100) / 2 - 50;

        startProgress = contrast;


        // The bar and the view both start at intensity 0, so they agree before the user touches
        // either one.
        intensitySeek.setProgress(0);


        // The feather fraction becomes a bar position, truncated; for example 0.3 becomes 30.
        featherSeek.setProgress((int) (vignetteView.featherAmount * 100.0f));

        this.vignetteView.setVignetteIntensity(0);


        // Each panel and seek listener is given this activity to act on.
        intensityLayout.setOnClickListener(new ToolbarToggleListener(this));
        featherLayout.setOnClickListener(new PanelToggleListener(this));
        colorLayout.setOnClickListener(new ColorDialogClickListener(this));

        intensitySeek.setOnSeekBarChangeListener(new VignetteStrengthListener(this));
        featherSeek.setOnSeekBarChangeListener(new VignetteFeatherListener(this));

        backButton = (RelativeLayout) findViewById(R.id.btn_bck);

        // Unlike the system back key, this button closes without the confirmation dialog.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        shareButton = (RelativeLayout) findViewById(R.id.share);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Counts toward the shared 25-click interstitial threshold.
                AppState.clickCount = AppState.clickCount + 1;
                if (AppState.clickCount == 25) {
                    showInterstitialAd();
                    AppState.clickCount = 0;
                }

                Boolean boolean_permission = checkStoragePermission();

                // action = 1 makes the finished task open the share chooser.
                action = 1;
                if (boolean_permission) {
                    SaveImageTask task = new SaveImageTask(SharActi.this);
                    task.execute(new Void[0]);
                }
            }
        });


        doneButton = (RelativeLayout) findViewById(R.id.done);

        doneButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {


                showInterstitialAd();

                AppState.clickCount = AppState.clickCount + 1;
                if (AppState.clickCount == 25) {
                    showInterstitialAd();
                    AppState.clickCount = 0;
                }

                Boolean boolean_permission = checkStoragePermission();

                // action = 0 makes the finished task only confirm the save with a toast.
                action = 0;

                if (boolean_permission) {
                    SaveImageTask task = new SaveImageTask(SharActi.this);
                    task.execute(new Void[0]);


                }

            }


        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pagermenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Boolean boolean_permission;
        switch (item.getItemId()) {

            case R.id.action_rate:

                // Opens this app's store page by package name; NEW_TASK and CLEAR_TOP go on the
                // market intent.
                Intent market_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                market_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                market_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(market_intent);
                return true;
            case R.id.action_share:


                AppState.clickCount = AppState.clickCount + 1;
                if (AppState.clickCount == 25) {
                    showInterstitialAd();
                    AppState.clickCount = 0;
                }


                boolean_permission = checkStoragePermission();

                action = 1;
                if (boolean_permission) {


                    SaveImageTask task = new SaveImageTask(SharActi.this);
                    task.execute(new Void[0]);


                }
                return true;

            case R.id.action_save:


                // When an interstitial is ready, the save is deferred until the ad closes. The
                // close callback reloads the ad and then runs the same count, permission and save
                // steps as the no-ad branch below. This listener replaces whatever
                // showInterstitialAd had set.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();


                            AppState.clickCount = AppState.clickCount + 1;
                            if (AppState.clickCount == 25) {
                                showInterstitialAd();
                                AppState.clickCount = 0;
                            }

                            Boolean boolean_permission = checkStoragePermission();

                            action = 0;

                            if (boolean_permission) {
                                SaveImageTask task = new SaveImageTask(SharActi.this);
                                task.execute(new Void[0]);

                            }
                        }
                    });
                    interstitialAd.show();
                }
                else {
                    AppState.clickCount = AppState.clickCount + 1;
                    if (AppState.clickCount == 25) {
                        showInterstitialAd();
                        AppState.clickCount = 0;
                    }

                    boolean_permission = checkStoragePermission();

                    action = 0;

                    if (boolean_permission) {
                        SaveImageTask task = new SaveImageTask(SharActi.this);
                        task.execute(new Void[0]);

                    }
                }


                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs one save off the main thread; onPreExecute and onPostExecute run on the main thread
     * around it. It reads and writes the activity's fileName and action fields, so both must be
     * set before execute.
     */
    final class SaveImageTask extends AsyncTask {
        final SharActi activity;

        public SaveImageTask(SharActi activity) {
            this.activity = activity;
        }

        /**
         * Returns false only when creating or writing the file throws IOException.
         */
        public Boolean saveImage() {

            Bitmap imageBitmap;
            // The watermark is added unless a rewarded video has been watched at some point in
            // this process.
            if (!rewarded) {
                imageBitmap = addWatermark(SharActi.captureView(activity.vignetteView));
            } else {
                imageBitmap = SharActi.captureView(activity.vignetteView);
            }

            // The name goes down to the second, so two saves in the same second share a name.
            // createNewFile then returns false without throwing, and the stream overwrites the
            // earlier file.
            activity.fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            AppState.sharedBitmap = imageBitmap;


            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + AppConstants.appFolder);
            // If the folder cannot be created, the failure appears as an IOException below, which
            // makes the save return false.
            myDir.mkdirs();

            File file = new File(myDir, activity.fileName + ".png");
            try {
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                out.write(bytes.toByteArray());
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        /**
         * Copies the capture onto a new bitmap of the same size and config, then draws the small
         * app icon flush with the bottom-right corner. For example, a 1080×1080 capture with a
         * 96×96 icon puts the icon at (984, 984).
         */
        private Bitmap addWatermark(Bitmap bitmap) {
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, 0f, 0f, null);

            Bitmap watermark = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_small);

            canvas.drawBitmap(watermark, bitmap.getWidth() - watermark.getWidth(), bitmap.getHeight() - watermark.getHeight(), null);
            return result;
        }

        @Override
        protected final Object doInBackground(Object[] objects) {
            // The boolean from saveImage becomes the Object that onPostExecute receives.
            return saveImage();
        }

        @Override
        protected final void onPostExecute(Object o) {
            super.onPostExecute(o);
            // progressDialog belongs to the outer activity and was shown in onPreExecute; onDestroy
            // clears it.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // On failure the user gets a toast and nothing is opened, scanned or shared.
            if (!(Boolean) o) {
                Toast.makeText(activity.getApplicationContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Rebuilds the same path saveImage wrote, from the shared fileName field.
            File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + AppConstants.appFolder + "/" + activity.fileName + ".png");

            FileOpener.openFile(activity.getApplicationContext(), imageFile, "image/*");

            Uri uri = Uri.fromFile(imageFile);
            // Tells the media scanner about the new file so gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            activity.sendBroadcast(intent);

            if (activity.action == 0) {
                Toast.makeText(activity.getApplicationContext(), "Image Save Successfully", Toast.LENGTH_SHORT).show();
            } else if (activity.action == 1) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri.toString()));
                activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // Reuses one dialog across saves. createProgressDialog already shows it, so the show()
            // call that follows matters when an existing dialog is reused.
            if (progressDialog == null) {
                progressDialog = activity.createProgressDialog(activity, "Saving Image...");
            }
            progressDialog.show();
        }
    }
}
