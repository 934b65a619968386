/*
 * Runs the picture editor, where a background, names and stickers are stacked inside
 * photoBorderLayout and changed through a row of tools. onCreate binds the fourteen tool buttons
 * to onClick, which sends each one to a shared horizontal list (showList), a colour dialog
 * (showColorDialog), addText or a save task. The list tools put an adapter and a tap listener on
 * the same toolList, so showing one list replaces the previous one. currentEditView and
 * activeTextView track which sticker and which name are being edited. An interstitial is loaded at
 * start and reloaded after each close. The public static fields can be reached from other classes.
 */
package com.alvovan.collographyname;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppState;
import unnamed.AssetStickerAdapter;
import unnamed.BackKeyListener;
import unnamed.BackgroundColorPickListener;
import unnamed.ColorDialogBuilder;
import unnamed.ColorPickListener;
import unnamed.ColorTextPickListener;
import unnamed.CoolBgAdListener;
import unnamed.CoupleBgAdListener;
import unnamed.DialogDismissListener;
import unnamed.DownloadClickListener;
import unnamed.DraganSymbolListener;
import unnamed.EditableImageView;
import unnamed.EditableTextView;
import unnamed.ExtraSymbolListener;
import unnamed.FeathersBgAdListener;
import unnamed.FontAdapter;
import unnamed.FontChangeListener;
import unnamed.HideKeyboardRunnable;
import unnamed.ImageAdvanceListener;
import unnamed.ItemSelectListener;
import unnamed.LocalStickerAdapter;
import unnamed.RecyclerTouchListener;
import unnamed.RecyclerTouchListenerAlt;
import unnamed.SaveImageTask;
import unnamed.SelectionFrontListener;
import unnamed.StickerAdapter;
import unnamed.StickerEditListener;
import unnamed.StorageStickerAdapter;
import unnamed.StrockSymbolListener;
import unnamed.SuprheroBgAdListener;
import unnamed.TextureShaderListener;

/**
 * The editor: a picture made of a background, names and stickers, and a row of tools that change
 * it. Save hands the picture to SharActi.
 */
public class CreatImage extends AppCompatActivity implements View.OnClickListener {

    /** Picks since the last interstitial; one is shown once it reaches defaultSpacing. */
    public static int tapCounter;
    public static int defaultSpacing = 3;
    /**
     * Built once in each onCreate and reused on every Background tap, unlike the other lists,
     * which get a new adapter on each tap.
     */
    public static RecyclerView.Adapter backgroundAdapter;
    /** The picture that Save captures. */
    public static RelativeLayout mainImageLayout;

    /**
     * Replaced by loadInterstitial after each close, because a shown ad is not shown again.
     */
    public InterstitialAd interstitialAd;
    public ImageView cardImage;
    public RelativeLayout photoBorderLayout;
    /**
     * Set by addText, and spared by removeEmptyTexts even while it is still empty.
     */
    public View activeTextView;
    /**
     * Only addImageToCanvas sets it, turning the previous sticker's edit mode off first, so that
     * path leaves at most one sticker in edit.
     */
    public EditableImageView currentEditView;
    public int stickerCount;
    public Context appContext;
    /**
     * Assets folder that is listed for the Font tool and handed to FontAdapter.
     */
    public String fontFolder = "fonts";
    public boolean online;
    public int captureWidth, captureHeight;
    public String selectedName;
    public ProgressDialog progressDialog;

    RecyclerView toolList;
    RecyclerView.OnItemTouchListener toolTouchListener;
    View textTools;

    /**
     * Returns false when there is no active network at all (a null NetworkInfo) as well as when
     * that network is not connected.
     */
    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The view draws itself at its laid-out size into a bitmap of the given size, so anything
     * beyond width × height is cut off. ARGB_8888 takes 4 bytes a pixel, for example 1080 × 1080 ×
     * 4 = 4,665,600 bytes.
     */
    public static Bitmap captureView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Puts the bitmap on the picture as a new sticker, the one in edit.
     */
    public static void addImageToCanvas(CreatImage activity, Bitmap bitmap) {
        EditableImageView sticker = new EditableImageView(activity);
        sticker.setImageBitmap(bitmap);
        sticker.setStickerListener(new StickerEditListener(activity, sticker));
        sticker.setOnClickListener(new SelectionFrontListener(activity, sticker));
        // MATCH_PARENT makes the sticker view cover the whole photo border layout, and stickers
        // added later sit above earlier ones.
        activity.photoBorderLayout.addView(sticker, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Null before the first sticker is added, so there is nothing to switch off.
        if (activity.currentEditView != null) {
            activity.currentEditView.setInEdit(false);
        }
        activity.currentEditView = sticker;
        sticker.setInEdit(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_image);
        appContext = getApplicationContext();
        // Loading starts here so that an ad may be ready by the time showInterstitial is called.
        loadInterstitial();

        // Static, so it holds the layout of the most recently created editor.
        mainImageLayout = findViewById(R.id.main_image_layout);
        cardImage = findViewById(R.id.card_image);
        photoBorderLayout = findViewById(R.id.photo_border_layout);
        textTools = findViewById(R.id.text_tools);
        toolList = findViewById(R.id.tool_list);
        // Horizontal, not reversed: items run left to right in one scrolling row.
        toolList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        backgroundAdapter = new StorageStickerAdapter(this, AppState.backgroundList, "bg");
        // Each of these ids needs a matching case in onClick. The download button is wired
        // separately to its own listener.
        int[] tools = {R.id.btn_background, R.id.btn_color, R.id.btn_text, R.id.btn_font, R.id.btn_text_color,
                R.id.btn_texture, R.id.btn_cool, R.id.btn_couple, R.id.btn_feathers, R.id.btn_suprhero,
                R.id.btn_dragan, R.id.btn_extra, R.id.btn_strock, R.id.btn_save};
        for (int tool : tools) {
            findViewById(tool).setOnClickListener(this);
        }
        findViewById(R.id.btn_download).setOnClickListener(new DownloadClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Every list tool lists its assets folder again and builds a new adapter and touch
        // listener on each tap.
        switch (v.getId()) {
            case R.id.btn_background:
                showList(backgroundAdapter, new RecyclerTouchListener(this, toolList, new ImageAdvanceListener(this)));
                break;
            case R.id.btn_color:
                showColorDialog(new BackgroundColorPickListener(this));
                break;
            case R.id.btn_text:
                addText();
                break;
            case R.id.btn_font:
                // The same list goes to the adapter and to the listener, so a tapped position
                // names the same font file in both.
                ArrayList fonts = assetList(fontFolder);
                showList(new FontAdapter(this, fonts, fontFolder), new RecyclerTouchListener(this, toolList, new FontChangeListener(this, fonts)));
                break;
            case R.id.btn_text_color:
                showColorDialog(new ColorTextPickListener(this));
                break;
            case R.id.btn_texture:
                showList(new LocalStickerAdapter(this, AppState.textureList, "textture"),
                        new RecyclerTouchListener(this, toolList, new TextureShaderListener(this)));
                break;
            case R.id.btn_cool:
                ArrayList cool = assetList("symbol/cool");
                showList(new StickerAdapter(this, cool, "symbol/cool"), new RecyclerTouchListener(this, toolList, new CoolBgAdListener(this, cool)));
                break;
            case R.id.btn_couple:
                ArrayList couple = assetList("symbol/couple");
                showList(new StickerAdapter(this, couple, "symbol/couple"), new RecyclerTouchListener(this, toolList, new CoupleBgAdListener(this, couple)));
                break;
            case R.id.btn_feathers:
                ArrayList feathers = assetList("symbol/feathers");
                showList(new StickerAdapter(this, feathers, "symbol/feathers"), new RecyclerTouchListener(this, toolList, new FeathersBgAdListener(this, feathers)));
                break;
            case R.id.btn_suprhero:
                ArrayList suprhero = assetList("symbol/suprhero");
                showList(new StickerAdapter(this, suprhero, "symbol/suprhero"), new RecyclerTouchListener(this, toolList, new SuprheroBgAdListener(this, suprhero)));
                break;
            // The dragan, extra and strock tools use AssetStickerAdapter and
            // RecyclerTouchListenerAlt instead of StickerAdapter and RecyclerTouchListener.
            case R.id.btn_dragan:
                ArrayList dragan = assetList("symbol/dragan");
                showList(new AssetStickerAdapter(this, dragan, "symbol/dragan"), new RecyclerTouchListenerAlt(this, toolList, new DraganSymbolListener(this, dragan)));
                break;
            case R.id.btn_extra:
                ArrayList extra = assetList("symbol/extra");
                showList(new AssetStickerAdapter(this, extra, "symbol/extra"), new RecyclerTouchListenerAlt(this, toolList, new ExtraSymbolListener(this, extra)));
                break;
            case R.id.btn_strock:
                ArrayList strock = assetList("symbol/strock");
                showList(new AssetStickerAdapter(this, strock, "symbol/strock"), new RecyclerTouchListenerAlt(this, toolList, new StrockSymbolListener(this, strock)));
                break;
            case R.id.btn_save:
                new SaveImageTask(this).execute();
                break;
        }
    }

    /** The file names in an assets folder. */
    ArrayList assetList(String folder) {
        try {
            // A copy of the names in the order getAssets().list gives them.
            return new ArrayList(Arrays.asList(getAssets().list(folder)));
        } catch (IOException e) {
            // On an IOException the tool shows an empty row rather than failing.
            return new ArrayList();
        }
    }

    /** Shows a tool's list above the tool row; a tap on an item goes to touchListener. */
    void showList(RecyclerView.Adapter adapter, RecyclerView.OnItemTouchListener touchListener) {
        // The old listener must be removed first, or a tap would reach every listener attached so
        // far, for example a background pick would also fire the earlier font listener.
        if (toolTouchListener != null) {
            toolList.removeOnItemTouchListener(toolTouchListener);
        }
        toolTouchListener = touchListener;
        toolList.setAdapter(adapter);
        toolList.addOnItemTouchListener(touchListener);
        toolList.setVisibility(View.VISIBLE);
        // Posted so that it runs after the work already queued on the UI thread, such as the
        // layout of the new list.
        toolList.post(new HideKeyboardRunnable(toolList));
    }

    void showColorDialog(ColorPickListener listener) {
        // A five-column grid. OK hands the pick to the given listener, and Cancel has no listener
        // of its own.
        ColorDialogBuilder.forActivity(this).setColumns(5).setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", null).build().show();
    }

    /** Adds an empty name in the middle of the picture and makes it the active text. */
    void addText() {
        EditableTextView textView = new EditableTextView(this);
        textView.setOnClickListener(new ItemSelectListener(this, textView));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred in the photo border layout, on top of the children already there.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoBorderLayout.addView(textView, params);
        // Assigned before performClick runs the ItemSelectListener, so the new name is already the
        // active one during that click.
        activeTextView = textView;
        textView.performClick();
        textView.requestFocus();
        textTools.setVisibility(View.VISIBLE);
    }

    /** Takes away the names left empty, except the active one. */
    public void removeEmptyTexts() {
        // Walks backwards so that a removal does not shift the children still to be checked. With
        // children 0 to 4, removing child 3 leaves 0 to 2 at the same indices.
        for (int i = photoBorderLayout.getChildCount() - 1; i >= 0; i--) {
            View child = photoBorderLayout.getChildAt(i);
            // Only empty EditableTextViews are removed. Stickers and names with text are left in
            // place.
            if (child != activeTextView && child instanceof EditableTextView && ((EditableTextView) child).getText().length() == 0) {
                photoBorderLayout.removeView(child);
            }
        }
    }

    /**
     * A new ad each time, since one is shown once.
     */
    public void loadInterstitial() {
        // A new InterstitialAd each time, with the ad unit from resources and a default AdRequest.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial() {
        // If the ad has not finished loading, nothing is shown and nothing is retried here.
        if (interstitialAd.isLoaded()) {
            // Set before show, so closing this ad starts loading the next one.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadInterstitial();
                }
            });
            interstitialAd.show();
        }
    }

    /**
     * A non-cancelable progress dialog with the message; back closes it and the editor.
     */
    public final ProgressDialog showProgress(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        // A transparent window background, so only the custom layout below shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dialog.setCancelable(false);
        // The content is replaced after show with R.layout.progressdialog, whose txt_msg_progress
        // carries the message.
        dialog.setContentView(R.layout.progressdialog);
        ((TextView) dialog.findViewById(R.id.txt_msg_progress)).setText(message);
        // With setCancelable(false), back does not cancel the dialog, so this key listener handles
        // the back key instead.
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: the super method is not called, and only Yes finishes the
        // activity, without saving. No goes to DialogDismissListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are You Sure ?");
        builder.setMessage("Do you want Exit without save ?");
        builder.setNegativeButton("No", new DialogDismissListener(this));
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }
}
