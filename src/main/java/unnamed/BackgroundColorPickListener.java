/*
 * Applies a picked colour as the card's background. It then walks the offered colours and builds a
 * text list of the non-null ones.
 */
package unnamed;

import android.content.DialogInterface;

import com.alvovan.collographyname.CreatImage;

public final class BackgroundColorPickListener implements ColorPickListener {
   final CreatImage activity;
   public BackgroundColorPickListener(CreatImage activity) {
      this.activity = activity;
   }

   @Override
   public void onColorPicked(DialogInterface dialog, int pickedColor, Integer[] colors) {
      // The bitmap is cleared first so the plain colour is not covered by an image drawn over it.
      this.activity.cardImage.setImageBitmap(null);
      this.activity.cardImage.setBackgroundColor(pickedColor);
      if(colors != null) {
         StringBuilder result = null;
         int colorsCounter = 0;

         while(colorsCounter < colors.length) {
            Integer color = colors[colorsCounter];
            if(color != null) {
               // The header is created only on the first non-null colour, so result stays null if
               // every entry is null.
               if(result == null) {
                  result = new StringBuilder("Color List:");
               }

               result.append("\r\n#" + Integer.toHexString(color).toUpperCase());
            }

            ++colorsCounter;
         }
      }

   }
}
