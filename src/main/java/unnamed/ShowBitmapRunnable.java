/*
 * Wraps a call to CropImage.showBitmap with a fixed screen and bitmap, so the call can be queued
 * as a Runnable and made later.
 */
package unnamed;

import android.graphics.Bitmap;

import com.alvovan.collographyname.simplecropimage.CropImage;

public final class ShowBitmapRunnable implements Runnable {

    final CropImage cropImage;
    final Bitmap bitmap;


    public ShowBitmapRunnable(CropImage crop_image, Bitmap bitmap) {

        this.cropImage = crop_image;
        this.bitmap = bitmap;
    }


    public final void run() {

        CropImage.showBitmap(this.cropImage, this.bitmap);
    }
}
