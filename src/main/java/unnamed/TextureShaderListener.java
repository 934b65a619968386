/*
 * Fills the active text view with a repeating bitmap texture chosen from AppState.textureList. It
 * uses the same ad pacing as the background and symbol pickers. A loaded interstitial is shown
 * first once CreatImage.tapCounter reaches defaultSpacing, and AppState.pageCounter calls
 * showInterstitial whenever it reaches 25. When the ad path is taken, the texture is applied only
 * in onAdClosed. A texture's position in the list decides whether it comes from a file in the
 * private imageDir or from a textture/ asset.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader.TileMode;
import android.util.Log;

import com.alvovan.collographyname.CreatImage;
import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class TextureShaderListener implements ImageSelectionListener {
   final CreatImage activity;
   public TextureShaderListener(CreatImage activity) {
      this.activity = activity;
   }

   @Override
   public final void showImage(int index) {
      // Logs the counter and then whether the ad is loaded, with no separator between them.
      Log.w("msg", "code 11 tapCounter " + CreatImage.tapCounter + this.activity.interstitialAd.isLoaded() + "-");
      if(this.activity.interstitialAd.isLoaded()) {
         // Both must hold. If the ad is not loaded, the texture is applied at once even when the
         // counter is past the spacing.
         if (CreatImage.tapCounter >= CreatImage.defaultSpacing) {
            // Replaces any ad listener another picker set on the shared ad, so this texture is
            // what gets applied when the ad closes.
            this.activity.interstitialAd.setAdListener(new AdListener() {
               @Override
               public void onAdClosed() {
                  super.onAdClosed();
                  // Closing the ad counts as the tap. Example with spacing 2: 2 becomes 3, which
                  // is above 2, so it resets to 0.
                  CreatImage.tapCounter++;
                  if (CreatImage.tapCounter > CreatImage.defaultSpacing) {
                     CreatImage.tapCounter = 0;
                  }

                  // Requests the next ad, since the one just closed cannot be reused.
                  TextureShaderListener.this.activity.loadInterstitial();
                  AppState.pageCounter++;
                  if (AppState.pageCounter == 25) {
                     TextureShaderListener.this.activity.showInterstitial();
                     AppState.pageCounter = 0;
                  }

                  // Textures at least 37 places before the end of textureList are read from the
                  // image directory, and the rest from textture/ assets. With 40 names, index 2
                  // (40-3=37) is a file and index 3 is an asset.
                  if (AppState.textureList.size() - (index + 1) >= 37) {
                     try {
                        // REPEAT tiling on both axes covers text larger than the bitmap. The file
                        // name is the list entry inside imageDir.
                        InputStream in = new FileInputStream(new File(TextureShaderListener.this.activity.getDir("imageDir", Context.MODE_PRIVATE),
                                (String)AppState.textureList.get(index)));
                        ((EditableTextView)TextureShaderListener.this.activity.activeTextView).setShader(new BitmapShader(BitmapFactory.decodeStream(in), TileMode.REPEAT, TileMode.REPEAT));
                        in.close();
                     } catch (IOException e1) {
                        // A missing or unreadable file prints a stack trace and leaves the current
                        // shader in place.
                        e1.printStackTrace();
                     }
                  } else {
                     // Reads the textture/ asset through the application context's assets.
                     try {
                        InputStream in = TextureShaderListener.this.activity.getApplicationContext().getAssets().open(
                                "textture/" + (String)AppState.textureList.get(index));
                        ((EditableTextView)TextureShaderListener.this.activity.activeTextView).setShader(new BitmapShader(BitmapFactory.decodeStream(in), TileMode.REPEAT, TileMode.REPEAT));
                        in.close();
                     } catch (Exception e1) {
                        Log.d("Exeption Main bg", e1.toString());
                     }
                  }

               }
            });
            this.activity.interstitialAd.show();
            // Returning keeps the texture from being applied before the ad closes.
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

      // Same 37-place split as in onAdClosed above. index must be a valid position in textureList.
      if(AppState.textureList.size() - (index + 1) >= 37) {
         try {
            InputStream in = new FileInputStream(new File(this.activity.getDir("imageDir", Context.MODE_PRIVATE),
                    (String)AppState.textureList.get(index)));
            ((EditableTextView)this.activity.activeTextView).setShader(new BitmapShader(BitmapFactory.decodeStream(in), TileMode.REPEAT, TileMode.REPEAT));
            in.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      } else {
         try {
            InputStream in = this.activity.getApplicationContext().getAssets().open(
                    "textture/" + (String)AppState.textureList.get(index));
            ((EditableTextView)this.activity.activeTextView).setShader(new BitmapShader(BitmapFactory.decodeStream(in), TileMode.REPEAT, TileMode.REPEAT));
            // The stream is closed after the shader is built, since decodeStream has already read
            // the bitmap.
            in.close();
         } catch (Exception e) {
            // An asset that cannot be opened or decoded is logged, and the text keeps its previous
            // fill.
            Log.d("Exeption Main bg", e.toString());
         }
      }

   }
}
