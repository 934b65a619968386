/*
 * onCreate reads the extras, wires the rotate, discard and save buttons, and decodes the file on a
 * worker thread. The decoded bitmap is posted back to the main thread through the handler, where
 * showBitmap displays it and starts BitmapRefreshRunnable on another thread. A touch in
 * CropImageView picks the highlight stored in cropHighlight, and startCrop writes that highlight's
 * region and finishes with the path.
 */
package com.alvovan.collographyname.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.alvovan.collographyname.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.BitmapRefreshRunnable;
import unnamed.CropHighlightView;
import unnamed.DiscardClickListener;
import unnamed.FaceDetectRunnable;
import unnamed.RotateLeftListener;
import unnamed.RotateRightListener;
import unnamed.SaveClickListener;
import unnamed.ShowBitmapRunnable;

/**
 * Crops a picture: started with the extra "image-path" (and optional "aspectX", "aspectY",
 * "circleCrop", "output" path, "noFaceDetection"), it shows the picture with a highlight per face
 * found or a centred default one, and writes the chosen region as a PNG, returning its path.
 */
public class CropImage extends Activity {

    /**
     * Created on the main thread, so runnables posted to it run there, where the views may be
     * changed.
     */
    public final Handler handler = new Handler();
    public Bitmap bitmap;
    public final Runnable onBitmapChanged = new FaceDetectRunnable(this);
    public CropImageView cropView;
    public boolean multiFace;
    public boolean circleCrop;
    public boolean detectFaces = true;
    public int aspectX;
    public int aspectY;
    public CropHighlightView cropHighlight;
    String outputPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        this.cropView = (CropImageView) findViewById(R.id.cropView);

        Intent intent = getIntent();
        final String path = intent.getStringExtra("image-path");
        this.circleCrop = intent.getBooleanExtra("circleCrop", false);
        // A circle crop forces a 1:1 aspect and ignores the aspect extras: aspectX 16 with
        // circleCrop gives 1.
        this.aspectX = this.circleCrop ? 1 : intent.getIntExtra("aspectX", 0);
        this.aspectY = this.circleCrop ? 1 : intent.getIntExtra("aspectY", 0);
        // Face detection is on unless the caller sets "noFaceDetection" to true.
        this.detectFaces = !intent.getBooleanExtra("noFaceDetection", false);
        this.outputPath = intent.getStringExtra("output");
        if (this.outputPath == null) {

            // Without an "output" extra, every crop writes over the same crop.png in the cache
            // directory.
            this.outputPath = new File(getCacheDir(), "crop.png").getPath();
        }

        findViewById(R.id.rotateLeft).setOnClickListener(new RotateLeftListener(this));
        findViewById(R.id.rotateRight).setOnClickListener(new RotateRightListener(this));
        findViewById(R.id.discard).setOnClickListener(new DiscardClickListener(this));
        findViewById(R.id.save).setOnClickListener(new SaveClickListener(this));

        // Decoding runs off the main thread, and the result goes back through the handler, because
        // views must be changed on the main thread.
        new Thread(new Runnable() {

            public void run() {

                Bitmap picture = null;
                try {

                    FileInputStream in = new FileInputStream(path);
                    picture = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    // no picture: showBitmap closes the screen
                }

                // Posted even when picture is null, so the failure case also reaches showBitmap.
                CropImage.this.handler.post(new ShowBitmapRunnable(CropImage.this, picture));
            }
        }).start();
    }


    /** Shows the decoded picture, then finds faces off the main thread; an unreadable picture closes the screen. */
    public static void showBitmap(CropImage cropImage, Bitmap bitmap) {

        // Null when the file could not be opened or decoded.
        if (bitmap == null) {

            cropImage.finish();
            return;
        }

        cropImage.bitmap = bitmap;
        // Passing true clears any highlights left from an earlier picture.
        cropImage.cropView.setBitmap(bitmap, true);
        new Thread(new BitmapRefreshRunnable(cropImage)).start();
    }


    /** Writes the chosen highlight's region (a circle when circleCrop) and returns its path. */
    public static void startCrop(CropImage cropImage) throws IOException {

        // No highlight has been chosen yet, so nothing is written and the screen stays open.
        if (cropImage.cropHighlight == null) {

            return;
        }

        Rect rect = cropImage.cropHighlight.getCropRect();
        // The rect is in picture pixels, since it is the source rect below. For example 100,50 to
        // 400,350 gives a 300 × 300 output.
        Bitmap cropped = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        if (cropImage.circleCrop) {

            Path circle = new Path();
            // The circle is centred, with a radius of half the shorter side: a 300 × 200 rect
            // gives radius 100 at (150, 100). Pixels outside it stay transparent in the ARGB_8888
            // bitmap, and PNG keeps that alpha.
            circle.addCircle(rect.width() / 2F, rect.height() / 2F, Math.min(rect.width(), rect.height()) / 2F, Path.Direction.CW);
            canvas.clipPath(circle);
        }

        // The source and destination are the same size, so the region is copied without scaling.
        canvas.drawBitmap(cropImage.bitmap, rect, new Rect(0, 0, rect.width(), rect.height()), null);
        FileOutputStream out = new FileOutputStream(cropImage.outputPath);
        try {

            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {

            // Closing in finally means the stream is closed even if compress throws, and the
            // exception still reaches the caller.
            out.close();
        }

        // The path goes back under the same "image-path" key the caller used for the input.
        cropImage.setResult(RESULT_OK, new Intent().putExtra("image-path", cropImage.outputPath));
        cropImage.finish();
    }
}
