package unnamed;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alvovan.collographyname.CreatImage;
import com.google.android.gms.ads.AdListener;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Adds the selected super hero symbol image to the canvas, showing an interstitial ad first when due
 */
public final class SuprheroBgAdListener implements ImageSelectionListener {
    final CreatImage activity;
    final ArrayList imageNames;

    public SuprheroBgAdListener(CreatImage creatImage, ArrayList imageNames) {
        this.activity = creatImage;
        this.imageNames = imageNames;
    }

    /**
     * Called with the tapped position, an index into imageNames, whose entries are asset file names
     * under symbol/suprhero/.
     */
    @Override
    public final void showImage(int index) {
        Log.w("msg", "code 4 tapCounter " + CreatImage.tapCounter);
        // An ad is shown only when one is loaded and tapCounter has reached defaultSpacing.
        // Otherwise the image is added straight away below.
        if (this.activity.interstitialAd.isLoaded() && CreatImage.tapCounter >= CreatImage.defaultSpacing) {
            // The image is added only after the ad is closed, so it appears on the canvas when the
            // user returns.
            this.activity.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    CreatImage.tapCounter = CreatImage.tapCounter + 1;
                    // On entry tapCounter was at least defaultSpacing, so the increment normally
                    // pushes it past and it wraps to 0. For example, with a spacing of 3, 3
                    // becomes 4 and then 0.
                    if (CreatImage.tapCounter > CreatImage.defaultSpacing) {
                        CreatImage.tapCounter = 0;
                    }
                    // Loads a fresh ad for the next time one is due.
                    SuprheroBgAdListener.this.activity.loadInterstitial();
                    // adCounter is shared across all listeners. Every 25th addition also calls
                    // showInterstitial, and the count restarts from 0.
                    if (++AppState.adCounter == 25) {
                        SuprheroBgAdListener.this.activity.showInterstitial();
                        AppState.adCounter = 0;
                    }
                    // SaveImageTask reads stickerCount 1 to turn edit mode off before capturing.
                    SuprheroBgAdListener.this.activity.stickerCount = 1;
                    try {
                        AssetManager assets = SuprheroBgAdListener.this.activity.appContext.getAssets();
                        Log.d("imagename Main bg", (String) SuprheroBgAdListener.this.imageNames.get(index));
                        InputStream in = assets.open("symbol/suprhero/" + SuprheroBgAdListener.this.imageNames.get(index));
                        CreatImage.addImageToCanvas(SuprheroBgAdListener.this.activity, BitmapFactory.decodeStream(in));
                        in.close();
                    } catch (Exception e) {
                        Log.d("Exeption Main bg", e.toString());
                    }
                }
            });
            this.activity.interstitialAd.show();
            return;
        }
        // No ad was shown, so the tap counts toward the next one.
        CreatImage.tapCounter++;
        if (++AppState.adCounter == 25) {
            this.activity.showInterstitial();
            AppState.adCounter = 0;
        }
        this.activity.stickerCount = 1;
        try {
            AssetManager assets = this.activity.appContext.getAssets();
            Log.d("imagename Main bg", (String) this.imageNames.get(index));
            InputStream in = assets.open("symbol/suprhero/" + this.imageNames.get(index));
            CreatImage.addImageToCanvas(this.activity, BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception e) {
            Log.d("Exeption Main bg", e.toString());
        }
    }
}
