/*
 * Sets the card image to the chosen background. A loaded interstitial is shown first once
 * CreatImage.tapCounter reaches defaultSpacing, and then the image is set only in onAdClosed.
 * Otherwise the tap is counted and the image is set at once. AppState.pageCounter also calls
 * showInterstitial each time it reaches 25. Names come from the shared AppState.backgroundList,
 * and a name's position in that list decides whether it loads from a file in the private imageDir
 * or from a bundled bg/ asset.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alvovan.collographyname.CreatImage;
import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageAdvanceListener implements ImageSelectionListener {
   final CreatImage activity;
   public ImageAdvanceListener(CreatImage activity) {
      this.activity = activity;
   }

   @Override
   public final void showImage(int index) {
      Log.w("msg", "code 8 tapCounter " + CreatImage.tapCounter);
      // Both conditions must hold. If the ad is not loaded, the tap is counted and the image is
      // shown directly, even when the counter is past the spacing.
      if(this.activity.interstitialAd.isLoaded()) {
         if (CreatImage.tapCounter >= CreatImage.defaultSpacing) {
            // Replaces any ad listener left by another picker, so only this background is applied
            // when the ad closes.
            this.activity.interstitialAd.setAdListener(new AdListener() {
               @Override
               public void onAdClosed() {
                  super.onAdClosed();
                  // Closing the ad counts as the tap. Example with spacing 2: the counter goes
                  // from 2 to 3, then resets to 0 because 3 is above 2.
                  CreatImage.tapCounter++;
                  if (CreatImage.tapCounter > CreatImage.defaultSpacing) {
                     CreatImage.tapCounter = 0;
                  }

                  // Requests a new ad, because the one just closed cannot be reused.
                  ImageAdvanceListener.this.activity.loadInterstitial();
                  AppState.pageCounter++;
                  if (AppState.pageCounter == 25) {
                     ImageAdvanceListener.this.activity.showInterstitial();
                     AppState.pageCounter = 0;
                  }

                  // Names at least 53 places before the end of backgroundList are read from the image
                  // directory, and the rest from bg/ assets. With 60 names, index 6 (60-7=53) is a
                  // file and index 7 is an asset.
                  if (AppState.backgroundList.size() - (index + 1) >= 53) {
                     try {
                        // getDir opens the private imageDir, creating it if needed. The list entry
                        // is the file name inside it.
                        InputStream in = new FileInputStream(new File(ImageAdvanceListener.this.activity.getDir("imageDir", Context.MODE_PRIVATE),
                                (String)AppState.backgroundList.get(index)));
                        ImageAdvanceListener.this.activity.cardImage.setImageBitmap(BitmapFactory.decodeStream(in));
                        in.close();
                     } catch (IOException e1) {
                        // A missing or unreadable file prints a stack trace and leaves the card
                        // image unchanged.
                        e1.printStackTrace();
                     }
                  } else {
                     try {
                        InputStream in = ImageAdvanceListener.this.activity.appContext.getAssets().open(
                                "bg/" + (String)AppState.backgroundList.get(index));
                        ImageAdvanceListener.this.activity.cardImage.setImageBitmap(BitmapFactory.decodeStream(in));
                        in.close();
                     } catch (Exception e1) {
                        Log.d("Exeption Main bg", e1.toString());
                     }
                  }

               }
            });
            this.activity.interstitialAd.show();
            // The image is set from onAdClosed, so returning here keeps it from being set before
            // the ad.
            return;
         }
      }
      // On the direct path the tap is counted here rather than when an ad closes.
      CreatImage.tapCounter++;
      ++AppState.pageCounter;
      if(AppState.pageCounter == 25) {
         this.activity.showInterstitial();
         AppState.pageCounter = 0;
      }

      // Same split as in onAdClosed above. index must be a valid position in backgroundList.
      if(AppState.backgroundList.size() - (index + 1) >= 53) {
         try {
            InputStream in = new FileInputStream(new File(this.activity.getDir("imageDir", Context.MODE_PRIVATE),
                    (String)AppState.backgroundList.get(index)));
            this.activity.cardImage.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      } else {
         try {
            InputStream in = this.activity.appContext.getAssets().open(
                    "bg/" + (String)AppState.backgroundList.get(index));
            // Only the bitmap is replaced. Unlike BackgroundColorPickListener, the background
            // colour is not changed here.
            this.activity.cardImage.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
         } catch (Exception e) {
            // A missing asset is logged, and the previous image stays.
            Log.d("Exeption Main bg", e.toString());
         }
      }

   }
}
