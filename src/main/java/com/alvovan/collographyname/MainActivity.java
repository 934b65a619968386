/*
 * Shows a two-column grid of thumbnails and hosts a search field, with a banner ad and an
 * interstitial ad. onCreate checks the network once: if any active network exists, rows tagged
 * "focus" are loaded through DatabaseHelper and handed to a RemoteThumbAdapter; if not, a
 * non-cancelable dialog is shown and the grid gets no adapter. Scroll, tap, touch and text
 * listeners are all built with this activity, so they can reach its public fields. Back presses
 * and the rate menu item are handled here. Back presses show a loaded interstitial before
 * finishing. The static item lists outlive any one instance of the activity.
 */
package com.alvovan.collographyname;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseHelper;
import unnamed.KeyboardHideTouchListener;
import unnamed.OfflineDialogDismissListener;
import unnamed.KeyboardHideScrollListener;
import unnamed.ArtItemClickListener;
import unnamed.SearchTextWatcher;
import unnamed.RecyclerTapListener;
import unnamed.RemoteThumbAdapter;
import unnamed.ServerItem;

public class MainActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public RemoteThumbAdapter adapter;
    LinearLayoutManager layoutManager;
    public static List<ServerItem> selectedItems;
    /**
     * Replaced by an empty list on every onCreate, then by the loaded rows when online; offline it
     * stays empty.
     */
    public static List<ServerItem> focusItems;
    /**
     * Created once when the class loads and never cleared here, so its contents persist across
     * activity instances in the same process.
     */
    public static List<ServerItem> recentItems = new ArrayList<>();
    public Toolbar toolbar;
    /**
     * Pixel width of the default display. Half of it goes to the adapter to match the two grid
     * columns, e.g. 1080 gives 540.
     */
    public int screenWidth;
    public boolean isOnline;
    public int page = 1;
    public int pageSize = 30;
    public EditText searchField;
    public CoordinatorLayout coordinatorLayout;
    public TextView notFoundText;

    RelativeLayout rootLayout;

    /**
     * Any non-null active network info counts as online; the connected state of that network is
     * not queried.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public void onBackPressed() {

        // With a loaded ad, finishing waits until the ad is closed. Otherwise the activity
        // finishes at once. super.onBackPressed is not called on either path; finish() does the
        // exit.
        if(interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // Starts a fresh load before finishing; loadInterstitialAd replaces the field,
                    // so the listener set above stays on the old ad object.
                    loadInterstitialAd();
                    MainActivity.this.finish();
                }
            });

            interstitialAd.show();
        }else {
            MainActivity.this.finish();
        }
    }
    InterstitialAd interstitialAd;
    /**
     * Each call builds a new InterstitialAd and starts an asynchronous load. isLoaded stays false
     * until that load completes, so a back press before then exits without an ad.
     */
    public void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private AdView adView;

    @Override
    public void onPause() {
        // Guards the lifecycle calls in case adView was never assigned; pause, resume and destroy
        // are forwarded to the banner in step with the activity.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The banner is requested once per creation; its lifecycle is then driven by onPause,
        // onResume and onDestroy.
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("210BB1C5AA938C04CF0A0E5410D44A80").build();
        adView.loadAd(adRequest);
        loadInterstitialAd();
        initializeActionBar();

        searchField = (EditText) findViewById(R.id.edit_txsearch);
        notFoundText = (TextView) findViewById(R.id.txt_notfound);
        rootLayout = (RelativeLayout) findViewById(R.id.realhde);
        getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();


        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Forces the soft keyboard open at start. The offline branch below hides it again before
        // showing the dialog.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        rootLayout.setOnTouchListener(new KeyboardHideTouchListener(MainActivity.this));
        focusItems = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        // Two columns. The field is typed as LinearLayoutManager, which GridLayoutManager extends.
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        // The network is checked only here. Coming online later does not load the grid unless
        // onCreate runs again.
        isOnline = isNetworkAvailable();
        if (isOnline){
            //gets the focus art from internet
            focusItems = new DatabaseHelper(MainActivity.this).loadRows("focus");

            //Instantiating the custom recycler view adapter
            adapter = new RemoteThumbAdapter(getApplicationContext(), focusItems, screenWidth/2);
            // The adapter receives the list that focusItems now refers to, so it shares that
            // object with the static field.
            recyclerView.setAdapter(adapter);

        } else {
            // Undoes the forced keyboard from above so it does not cover the dialog.
            InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm2.hideSoftInputFromWindow(searchField.getWindowToken(), 0);

            final Dialog dialog = new Dialog(MainActivity.this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // Back presses and outside taps do not close the dialog; only the button's listener
            // acts on it.
            dialog.setCancelable(false);


            //tell the Dialog to use customdialog as its layout
            dialog.setContentView(R.layout.customdialog);


            // setContentView has already inflated the layout, so the lookups below find their
            // views after show().
            dialog.show();
            TextView text = (TextView) dialog.findViewById(R.id.text);
            text.setText("Check Your Connection And Try Again");

            Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
            // The listener is given both this activity and the dialog.
            dialogButton.setOnClickListener(new OfflineDialogDismissListener(MainActivity.this,dialog));

        }

        //adds a scroll listener to the recycler view
        recyclerView.addOnScrollListener(new KeyboardHideScrollListener(MainActivity.this));
        //Tap listener for the recyclerview
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), recyclerView, new ArtItemClickListener(MainActivity.this)));

       //handles the editText used for searching
        searchField.addTextChangedListener(new SearchTextWatcher(MainActivity.this));

    }

    private void initializeActionBar() {
        // The toolbar is only stored in the field; a layout without it leaves the field null.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ratemenu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_rate:

                // Hides the keyboard before leaving for the store page.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                // The store page is built from this app's package name. Using an http URL with
                // ACTION_VIEW lets any app that handles web links open it.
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
