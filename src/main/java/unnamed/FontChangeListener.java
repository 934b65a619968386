/*
 * Sets the active text view's typeface from a font file in the activity's fontFolder assets. Each
 * pick counts toward the interstitial that AppState.pageCounter triggers when it reaches 25.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.Log;

import com.alvovan.collographyname.CreatImage;

import java.util.ArrayList;

public final class FontChangeListener implements ImageSelectionListener {
   final CreatImage activity;
   final ArrayList items;
   public FontChangeListener(CreatImage activity, ArrayList items) {
      this.activity = activity;
      this.items = items;
   }

   @Override
   public final void showImage(int index) {
      // Unlike the image pickers, this picker has no tapCounter ad gate; only pageCounter
      // advances.
      ++AppState.pageCounter;
      if(AppState.pageCounter == 25) {
         this.activity.showInterstitial();
         AppState.pageCounter = 0;
      }

      Log.d("imagename Main bg", (String)this.items.get(index));

      // Any failure is swallowed and the font stays the same, whether from a missing font file or
      // an active view that is not an EditableTextView.
      try {
         ((EditableTextView)this.activity.activeTextView).setFont(Typeface.createFromAsset(this.activity.getApplicationContext().getAssets(), this.activity.fontFolder + "/" + (String)this.items.get(index)));
      } catch (Exception e) {
      }

   }
}
