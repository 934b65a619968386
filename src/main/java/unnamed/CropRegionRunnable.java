package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.widget.Toast;

/**
 * Builds crop highlights: a square around each detected face, or one centered default rectangle
 * when no face was found.
 */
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
        int top;
        CropHighlightView highlightView;
        if(this.task.faceCount > 0) {


            for(int a = 0; a < this.task.faceCount; ++a) {

                FaceDetector.Face left_region = this.task.faces[a];
                PointF poi = new PointF();
                // The half-size is twice the eye distance at full scale; eyes 20 apart at scale 4
                // give 160, which makes a 320 square.
                sizeW = (int)(left_region.eyesDistance() * this.task.scale) * 2;
                left_region.getMidPoint(poi);
                poi.x *= this.task.scale;
                poi.y *= this.task.scale;
                cropW = (int)poi.x;
                top = (int)poi.y;
                highlightView = new CropHighlightView(this.task.cropImage.cropView);
                sizeH = this.task.cropImage.bitmap.getWidth();
                int bottom = this.task.cropImage.bitmap.getHeight();
                Rect tmpRect = new Rect(0, 0, sizeH, bottom);
                RectF face_rect = new RectF((float)cropW, (float)top, (float)cropW, (float)top);
                face_rect.inset((float)(-sizeW), (float)(-sizeW));
                // Each overshoot shrinks the square equally on every side, so it stays square and
                // centered on the face. A left edge at -30 insets 30 on all sides.
                if(face_rect.left < 0.0F) {

                    face_rect.inset(-face_rect.left, -face_rect.left);
                }

                if(face_rect.top < 0.0F) {

                    face_rect.inset(-face_rect.top, -face_rect.top);
                }

                if(face_rect.right > (float)tmpRect.right) {

                    face_rect.inset(face_rect.right - (float)tmpRect.right, face_rect.right - (float)tmpRect.right);
                }

                if(face_rect.bottom > (float)tmpRect.bottom) {

                    face_rect.inset(face_rect.bottom - (float)tmpRect.bottom, face_rect.bottom - (float)tmpRect.bottom);
                }

                // Aspect is fixed only when both aspectX and aspectY are nonzero.
                highlightView.setup(this.task.imageMatrix, tmpRect, face_rect, this.task.cropImage.circleCrop, this.task.cropImage.aspectX != 0 && this.task.cropImage.aspectY != 0);
                this.task.cropImage.cropView.add(highlightView);
            }



        } else {

            // no face found: centered crop of four fifths of the shorter side
            highlightView = new CropHighlightView(this.task.cropImage.cropView);
            sizeW = this.task.cropImage.bitmap.getWidth();
            sizeH = this.task.cropImage.bitmap.getHeight();
            Rect imageRect = new Rect(0, 0, sizeW, sizeH);
            // Example: 1000 by 600 gives 480, and with aspect 4:3 the height becomes 360 while the
            // width stays 480.
            cropW = Math.min(sizeW, sizeH) * 4 / 5;
            top = cropW;

            if(this.task.cropImage.aspectX != 0 && this.task.cropImage.aspectY != 0) {

                if(this.task.cropImage.aspectX > this.task.cropImage.aspectY) {

                    top = cropW * this.task.cropImage.aspectY / this.task.cropImage.aspectX;

                } else {

                    cropW = cropW * this.task.cropImage.aspectX / this.task.cropImage.aspectY;
                }
            }

            int cropLeft = (sizeW - cropW) / 2;
            int cropTop = (sizeH - top) / 2;
            RectF cropRect = new RectF((float)cropLeft, (float)cropTop, (float)(cropLeft + cropW), (float)(cropTop + top));
            highlightView.setup(this.task.imageMatrix, imageRect, cropRect, this.task.cropImage.circleCrop, this.task.cropImage.aspectX != 0 && this.task.cropImage.aspectY != 0);
            // Earlier highlights are cleared so only this default remains.
            this.task.cropImage.cropView.highlights.clear();
            this.task.cropImage.cropView.add(highlightView);
        }

        this.task.cropImage.cropView.invalidate();
        // Focus is set automatically only when exactly one highlight exists.
        if(this.task.cropImage.cropView.highlights.size() == 1) {

            this.task.cropImage.cropHighlight = (CropHighlightView)this.task.cropImage.cropView.highlights.get(0);
            this.task.cropImage.cropHighlight.focused = true;
        }

        if(this.task.faceCount > 1) {

            Toast.makeText(this.task.cropImage, "Multi face crop help", Toast.LENGTH_SHORT).show();
        }
    }
}
