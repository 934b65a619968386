/*
 * Adds a sticker from the symbol/strock/ assets to the CreatImage canvas for the chosen item. Ads
 * are paced the same way as in the other symbol pickers. A loaded interstitial is shown first once
 * CreatImage.tapCounter reaches defaultSpacing, and AppState.pageCounter calls showInterstitial
 * whenever it hits 25. When the ad is shown, the sticker is added only after it closes.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alvovan.collographyname.CreatImage;
import com.google.android.gms.ads.AdListener;

import java.io.InputStream;
import java.util.ArrayList;

public final class StrockSymbolListener implements ImageSelectionListener {
   /**
    * Asset names under symbol/strock/. Each is cast to String, so index must be a valid position.
    */
   final ArrayList items;
   final CreatImage activity;
   public StrockSymbolListener(CreatImage activity, ArrayList items) {
      this.activity = activity;
      this.items = items;
   }

   @Override
   public final void showImage(int index) {
      Log.w("msg", "code 12 tapCounter " + CreatImage.tapCounter);
      if(this.activity.interstitialAd.isLoaded()) {
         // Needs both a loaded ad and a counter at or above the spacing. Otherwise the sticker is
         // added straight away.
         if (CreatImage.tapCounter >= CreatImage.defaultSpacing) {
            // Setting this listener replaces one left by another picker, so this item is what the
            // close adds.
            this.activity.interstitialAd.setAdListener(new AdListener() {
               @Override
               public void onAdClosed() {
                  super.onAdClosed();
                  // Example with defaultSpacing 4: the counter moves from 4 to 5, which is above
                  // 4, so it resets to 0 and the next ad waits for more taps.
                  CreatImage.tapCounter++;
                  if (CreatImage.tapCounter > CreatImage.defaultSpacing) {
                     CreatImage.tapCounter = 0;
                  }

                  // Loads a replacement ad, because the one just shown cannot be shown again.
                  StrockSymbolListener.this.activity.loadInterstitial();
                  AppState.pageCounter++;
                  if (AppState.pageCounter == 25) {
                     StrockSymbolListener.this.activity.showInterstitial();
                     AppState.pageCounter = 0;
                  }

                  StrockSymbolListener.this.activity.stickerCount = 1;

                  try {
                     AssetManager assets1 = StrockSymbolListener.this.activity.appContext.getAssets();
                     Log.d("imagename Main bg", (String)StrockSymbolListener.this.items.get(index));
                     // A missing asset or decode error is logged, and no sticker is added.
                     InputStream in = assets1.open("symbol/strock/" + (String)StrockSymbolListener.this.items.get(index));
                     CreatImage.addImageToCanvas(StrockSymbolListener.this.activity, BitmapFactory.decodeStream(in));
                     in.close();
                  } catch (Exception e1) {
                     Log.d("Exeption Main bg", e1.toString());
                  }

               }
            });
            this.activity.interstitialAd.show();
            // Stops here so the sticker is added only once, after the ad closes.
            return;
         }
      }

      // On the direct path the tap is counted here instead of in onAdClosed.
      CreatImage.tapCounter++;
      ++AppState.pageCounter;
      if(AppState.pageCounter == 25) {
         this.activity.showInterstitial();
         AppState.pageCounter = 0;
      }

      this.activity.stickerCount = 1;

      try {
         AssetManager assets = this.activity.appContext.getAssets();
         Log.d("imagename Main bg", (String)this.items.get(index));
         InputStream in = assets.open("symbol/strock/" + (String)this.items.get(index));
         CreatImage.addImageToCanvas(this.activity, BitmapFactory.decodeStream(in));
         in.close();
      } catch (Exception e) {
         Log.d("Exeption Main bg", e.toString());
      }

   }
}
