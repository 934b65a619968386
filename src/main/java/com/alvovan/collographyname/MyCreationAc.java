/*
 * Lists the files in an app-named folder under the public Pictures directory and shows them as a
 * three-column grid of thumbnails. onCreate creates the folder if needed and lists it into the
 * parallel static arrays filePaths and fileNames, both reversed from the listing order. The paths
 * go to a FileThumbAdapter, and taps go to a MyCreationItemClickListener built with this activity.
 * The static arrays outlive this instance. Both the back press and the on-screen back button show
 * a loaded interstitial ad before finishing.
 */
package com.alvovan.collographyname;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.MyCreationItemClickListener;
import unnamed.MyCreationTapListener;
import unnamed.FileThumbAdapter;

public class MyCreationAc extends AppCompatActivity {

    RecyclerView recyclerView;
    RelativeLayout backButton;
    LinearLayoutManager layoutManager;
    InterstitialAd interstitialAd;
    /**
     * These arrays are static, so they outlive this instance. They are rebuilt on every onCreate,
     * empty when saveDir is not a directory.
     */
    public static String[] filePaths, fileNames;
    /**
     * Holds the entries from the most recent listing; it is left unassigned when saveDir is not a
     * directory.
     */
    public File[] files;
    File saveDir;

    @Override
    public void onBackPressed() {
        // With a loaded ad, finishing waits for the ad to close, and a new ad load starts first;
        // otherwise the activity finishes at once.
        if(interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    loadInterstitialAd();
                    MyCreationAc.this.finish();
                }
            });

            interstitialAd.show();
        }else {
            MyCreationAc.this.finish();
        }
    }

    private AdView adView;

    @Override
    public void onPause() {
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

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public void loadInterstitialAd(){
        // Each call replaces the field with a new ad and starts an asynchronous load, so isLoaded
        // is false until that load completes.
        interstitialAd = new InterstitialAd(MyCreationAc.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation_act);
        loadInterstitialAd();

        backButton = (RelativeLayout) findViewById(R.id.btn_bck);
        // Repeats the onBackPressed logic, so the on-screen button and the system back key behave
        // the same.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            loadInterstitialAd();
                            MyCreationAc.this.finish();
                        }
                    });

                    interstitialAd.show();
                }else {
                    MyCreationAc.this.finish();
                }
            }
        });
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("210BB1C5AA938C04CF0A0E5410D44A80").build();
        // The banner's pause, resume and destroy calls follow the lifecycle methods above.
        adView.loadAd(adRequest);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_cre);



        // Both branches build the same path and call mkdirs, so the folder is attempted whatever
        // the storage state.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            saveDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            + "/"+ getResources().getString(R.string.app_name));
            // The result of mkdirs is ignored, whether the folder already existed or could not be
            // made; the isDirectory check below decides what is listed.
            saveDir.mkdirs();
        } else {
            saveDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            + "/"+ getResources().getString(R.string.app_name));
            saveDir.mkdirs();
        }

        Log.w("msg", "saveDir");
        // If saveDir is not a directory, there is nothing to list.
        if (saveDir.isDirectory()) {
            Log.w("msg", "saveDir.isDirectory()");

            // listFiles returns null when the directory cannot be read: that lists nothing.
            files = saveDir.listFiles();
            if (files == null) {
                files = new File[0];
            }
            // Both arrays are filled with the same index k, so filePaths[k] and fileNames[k]
            // always describe the same entry.
            filePaths = new String[files.length];
            fileNames = new String[files.length];
            // listFiles returns every entry, so any subfolder also appears in the arrays.
            for (int k = 0; k < files.length; k++) {
                filePaths[k] = files[k].getAbsolutePath();
                fileNames[k] = files[k].getName();
                Log.w("msg", filePaths[k] + "");
            }

        } else {
            filePaths = new String[0];
            fileNames = new String[0];
        }
        // Arrays.asList is backed by the array, so reverse flips filePaths in place before toArray
        // copies it. For example, [a, b, c] becomes [c, b, a]. An empty array stays empty.
        List<String> fileList = Arrays.asList(filePaths);
        Collections.reverse(fileList);
        filePaths = fileList.toArray(new String[0]);

        // The same reversal on fileNames keeps it parallel to filePaths.
        List<String> fileList2 = Arrays.asList(fileNames);
        Collections.reverse(fileList2);
        fileNames = fileList2.toArray(new String[0]);

        // Three columns. Each cell is given a third of the display width, e.g. 1080 gives 360.
        layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new FileThumbAdapter(getApplicationContext(), filePaths, getWindowManager().getDefaultDisplay().getWidth() / 3));

        // Taps are routed through the tap listener to an item listener built with this activity.
        recyclerView.addOnItemTouchListener(new MyCreationTapListener(getApplicationContext(), recyclerView, new MyCreationItemClickListener(MyCreationAc.this)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ratemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_rate:

                // The store page is built from this app's package name. The http URL lets any app
                // that handles web links open it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" +  getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                return true;

            default:
                // Items other than rate fall through to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
