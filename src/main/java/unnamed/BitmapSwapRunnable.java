/*
 * Runs on the crop screen's handler for BitmapRefreshRunnable. It swaps in the carried bitmap when
 * that bitmap is non-null and differs from the current one, recentres a view at scale 1.0, and
 * then releases the waiting thread.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class BitmapSwapRunnable implements Runnable {

    final BitmapRefreshRunnable owner;
    final Bitmap bitmap;
    final CountDownLatch latch;


    BitmapSwapRunnable(BitmapRefreshRunnable owner, Bitmap bitmap, CountDownLatch latch) {

        this.owner = owner;
        this.bitmap = bitmap;
        this.latch = latch;
    }


    public final void run() {

        if(bitmap != this.owner.cropImage.bitmap && bitmap != null) {

            this.owner.cropImage.cropView.setBitmap(bitmap, true);
            // The view already holds the new bitmap before the old one is recycled.
            this.owner.cropImage.bitmap .recycle();
            this.owner.cropImage.bitmap  = bitmap;
        }

        if(this.owner.cropImage.cropView.getScale() == 1.0F) {

            this.owner.cropImage.cropView.center();
        }

        latch.countDown();
    }
}
