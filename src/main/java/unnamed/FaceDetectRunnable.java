/*
 * Runs face detection for the crop screen on a copy of its bitmap scaled to at most 256 pixels
 * wide. It stores the view matrix, faces, face count and inverse scale in its own fields, then
 * posts CropRegionRunnable to the screen's handler, which reads those fields to build crop boxes.
 * At most three faces are kept, and faceCount stays 0 when there is no bitmap or detectFaces is
 * off.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

import com.alvovan.collographyname.simplecropimage.CropImage;

public final class FaceDetectRunnable implements Runnable {

    final CropImage            cropImage;
    FaceDetector.Face[]        faces;
    Matrix imageMatrix   = null;
    float      scale        = 1.0F;
    int        faceCount;

    public FaceDetectRunnable( CropImage crop_image) {

        this.faces = new FaceDetector.Face[3];
        this.cropImage = crop_image;
    }


    public final void run() {

        this.imageMatrix = this.cropImage.cropView.getImageMatrix();
        Bitmap bitmap = null;

        if( this.cropImage.bitmap == null ) {

            bitmap = null;

        } else {

            // detect on a copy at most 256 pixels wide
            if(this.cropImage.bitmap.getWidth() > 256) {

                this.scale = 256.0F / (float)this.cropImage.bitmap.getWidth();
            }

            Matrix matrix = new Matrix();
            matrix.setScale(this.scale, this.scale);
            bitmap = Bitmap.createBitmap(this.cropImage.bitmap, 0, 0, this.cropImage.bitmap.getWidth(), this.cropImage.bitmap.getHeight(), matrix, true);
        }

        // From here on, scale maps detector coordinates back to the full image: a 1024-wide bitmap
        // gives 0.25 and then 4.0.
        this.scale = 1.0F / this.scale;

        if(bitmap != null && this.cropImage.detectFaces) {

            this.faceCount = (new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), this.faces.length)).findFaces(bitmap, this.faces);
        }

        // The copy is recycled unless createBitmap returned the original bitmap itself.
        if(bitmap != null && bitmap != this.cropImage.bitmap) {

            bitmap.recycle();
        }

        this.cropImage.handler.post(new CropRegionRunnable(this));
    }
}
