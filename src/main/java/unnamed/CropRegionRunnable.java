/*
 * Builds the crop highlight boxes on the crop screen's handler after FaceDetectRunnable has filled
 * its fields, and first records whether more than one face was found. When faces are found, each
 * face gets a square box centred on its mid point, scaled back to full-image coordinates and
 * pulled inside the image. When none are found, one centred box is made from the shorter side and
 * any aspect ratio. The boxes are added to the crop view and the view is redrawn. A single box
 * becomes the focused crop highlight, and more than one face shows a toast.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.widget.Toast;

final class CropRegionRunnable implements Runnable{

    final FaceDetectRunnable task;

    CropRegionRunnable(FaceDetectRunnable task) {

        this.task = task;
    }


    public final void run() {

        this.task.cropImage.multiFace = this.task.faceCount > 1;
        int sizeW;
        int sizeH;
        int cropW;
        int cropH;
        CropHighlightView highlightView;
        if(this.task.faceCount > 0) {


            for(int i = 0; i < this.task.faceCount; ++i) {

                FaceDetector.Face face = this.task.faces[i];
                PointF midPoint = new PointF();
                // Detection ran on a downscaled copy, and task.scale holds the inverse factor that
                // maps eye distance back to full size. The half-size is twice that distance, so
                // eyes 20 apart at scale 2.0 give a half-size of 80 and a box 160 wide.
                int halfSize = (int)(face.eyesDistance() * this.task.scale) * 2;
                face.getMidPoint(midPoint);
                midPoint.x *= this.task.scale;
                midPoint.y *= this.task.scale;
                int centerX = (int)midPoint.x;
                int centerY = (int)midPoint.y;
                highlightView = new CropHighlightView(this.task.cropImage.cropView);
                Rect imageRect = new Rect(0, 0, this.task.cropImage.bitmap.getWidth(), this.task.cropImage.bitmap.getHeight());
                RectF faceRect = new RectF(centerX, centerY, centerX, centerY);
                faceRect.inset(-halfSize, -halfSize);
                // Each overhang shrinks the box on all four sides by the same amount, which keeps
                // its centre and square shape. A left edge at -30 moves every edge in by 30.
                if(faceRect.left < 0.0F) {

                    faceRect.inset(-faceRect.left, -faceRect.left);
                }

                if(faceRect.top < 0.0F) {

                    faceRect.inset(-faceRect.top, -faceRect.top);
                }

                if(faceRect.right > (float)imageRect.right) {

                    faceRect.inset(faceRect.right - (float)imageRect.right, faceRect.right - (float)imageRect.right);
                }

                if(faceRect.bottom > (float)imageRect.bottom) {

                    faceRect.inset(faceRect.bottom - (float)imageRect.bottom, faceRect.bottom - (float)imageRect.bottom);
                }

                // The last argument is true only when both aspect values are non-zero, the same
                // test used for the no-face box.
                highlightView.setup(this.task.imageMatrix, imageRect, faceRect, this.task.cropImage.circleCrop, this.task.cropImage.aspectX != 0 && this.task.cropImage.aspectY != 0);
                this.task.cropImage.cropView.add(highlightView);
            }



        } else {

            // no face found: centered crop of four fifths of the shorter side
            highlightView = new CropHighlightView(this.task.cropImage.cropView);
            sizeW = this.task.cropImage.bitmap.getWidth();
            sizeH = this.task.cropImage.bitmap.getHeight();
            Rect imageRect = new Rect(0, 0, sizeW, sizeH);
            // The box side is four fifths of the shorter side in integer arithmetic, so a 1000x600
            // image gives 480.
            cropW = Math.min(sizeW, sizeH) * 4 / 5;
            cropH = cropW;

            // When an aspect is set, the longer axis keeps 480 and the other axis is scaled down,
            // so aspect 4:3 gives 480x360.
            if(this.task.cropImage.aspectX != 0 && this.task.cropImage.aspectY != 0) {

                if(this.task.cropImage.aspectX > this.task.cropImage.aspectY) {

                    cropH = cropW * this.task.cropImage.aspectY / this.task.cropImage.aspectX;

                } else {

                    cropW = cropW * this.task.cropImage.aspectX / this.task.cropImage.aspectY;
                }
            }

            // Halving the leftover space centres the box: (1000-480)/2 gives 260 left and
            // (600-360)/2 gives 120 top.
            int cropLeft = (sizeW - cropW) / 2;
            int cropTop = (sizeH - cropH) / 2;
            RectF cropRect = new RectF((float)cropLeft, (float)cropTop, (float)(cropLeft + cropW), (float)(cropTop + cropH));
            highlightView.setup(this.task.imageMatrix, imageRect, cropRect, this.task.cropImage.circleCrop, this.task.cropImage.aspectX != 0 && this.task.cropImage.aspectY != 0);
            // Existing highlights are cleared only on this path, so the single centred box
            // replaces any earlier ones, while face boxes are added to whatever is already there.
            this.task.cropImage.cropView.highlights.clear();
            this.task.cropImage.cropView.add(highlightView);
        }

        this.task.cropImage.cropView.invalidate();
        // Focus is set only when exactly one box exists, so with several boxes none is focused
        // here.
        if(this.task.cropImage.cropView.highlights.size() == 1) {

            this.task.cropImage.cropHighlight = (CropHighlightView)this.task.cropImage.cropView.highlights.get(0);
            this.task.cropImage.cropHighlight.focused = true;
        }

        if(this.task.faceCount > 1) {

            Toast.makeText(this.task.cropImage, "Multi face crop help", Toast.LENGTH_SHORT).show();
        }
    }
}
