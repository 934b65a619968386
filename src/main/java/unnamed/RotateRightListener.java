/*
 * On click, replaces the crop screen's bitmap with a copy rotated a quarter turn clockwise, shows
 * it in the crop view and runs onBitmapChanged so dependent state can follow. Width and height
 * swap, so a 400x300 image becomes 300x400.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.alvovan.collographyname.simplecropimage.CropImage;

public final class RotateRightListener implements View.OnClickListener {

    final CropImage cropImage;

    public RotateRightListener( CropImage crop_image ) {

        this.cropImage = crop_image;
    }


    public final void onClick( View view ) {

        Matrix matrix = new Matrix();
        matrix.postRotate( 90 );

        this.cropImage.bitmap = Bitmap.createBitmap(
                this.cropImage.bitmap ,
                0 ,
                0 ,
                this.cropImage.bitmap.getWidth() ,
                this.cropImage.bitmap.getHeight() ,
                matrix ,
                true );

        this.cropImage.cropView.setImageBitmap( this.cropImage.bitmap );
        this.cropImage.onBitmapChanged.run();
    }
}
