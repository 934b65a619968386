/*
 * Click listener tied to one crop screen. A click sets that screen's result and then finishes it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alvovan.collographyname.simplecropimage.CropImage;

public final class DiscardClickListener implements View.OnClickListener {

    final CropImage cropImage;


    public DiscardClickListener( CropImage crop_image ) {

        this.cropImage = crop_image;
    }


    /**
     * The crop screen closes with RESULT_CANCELED.
     */
    public final void onClick( View view ) {

        // The result is set before finish so that it goes out with the closing screen.
        this.cropImage.setResult( Activity.RESULT_CANCELED );
        this.cropImage.finish();
    }
}
