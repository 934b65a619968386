/*
 * Applies a picked colour to the text view being edited in CreatImage. Before recolouring, it
 * removes any texture shader, such as one set by TextureShaderListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.alvovan.collographyname.CreatImage;

public final class ColorTextPickListener implements ColorPickListener {
   final CreatImage activity;
   public ColorTextPickListener(CreatImage activity) {
      this.activity = activity;
   }

   @Override
   public void onColorPicked(DialogInterface dialog, int pickedColor, Integer[] colors) {
      // Only an EditableTextView is recoloured. Any other active view is skipped, and so is null,
      // since instanceof is false for null.
      if(this.activity.activeTextView instanceof EditableTextView) {
         ((EditableTextView)this.activity.activeTextView).setShader(null);
         ((EditableTextView)this.activity.activeTextView).setColorText(pickedColor);
      }

      // Lists the non-null colours as uppercase hex, like BackgroundColorPickListener. For
      // example, -16777216 becomes #FF000000.
      if(colors != null) {
         StringBuilder result = null;
         int colorsCounter = 0;

         while(colorsCounter < colors.length) {
            Integer color = colors[colorsCounter];
            if(color != null) {
               if(result == null) {
                  // The header is added once, just before the first colour line.
                  result = new StringBuilder("Color List:");
               }

               result.append("\r\n#" + Integer.toHexString(color).toUpperCase());
            }

            ++colorsCounter;
         }
      }

   }
}
