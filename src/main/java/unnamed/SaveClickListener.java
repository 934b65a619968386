/*
 * On click, starts the crop through CropImage.startCrop. Any exception it throws closes the crop
 * screen with finish instead of reaching the caller.
 */
package unnamed;

import android.view.View;

import com.alvovan.collographyname.simplecropimage.CropImage;

public final class SaveClickListener implements View.OnClickListener {

    final CropImage cropImage;

    public SaveClickListener( CropImage crop_image ) {

        this.cropImage = crop_image;
    }


    public final void onClick( View view ) {

        try {

            CropImage.startCrop(this.cropImage);
        }
        catch (Exception e) {

            this.cropImage.finish();
        }
    }
}
