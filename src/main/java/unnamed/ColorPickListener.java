package unnamed;

import android.content.DialogInterface;

/**
 * Called by the colour picker's OK button with the picked colour and the colours chosen.
 */
public interface ColorPickListener {

    void onColorPicked(DialogInterface dialog, int pickedColor, Integer[] colors);
}
