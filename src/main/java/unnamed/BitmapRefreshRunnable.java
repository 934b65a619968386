/*
 * Posts a BitmapSwapRunnable to the crop screen's handler and blocks on a one-count latch until
 * that runnable counts it down, then runs onBitmapChanged. Any failure, including an interrupted
 * wait, is rethrown wrapped in a RuntimeException.
 */
package unnamed;

import com.alvovan.collographyname.simplecropimage.CropImage;

import java.util.concurrent.CountDownLatch;

public final class BitmapRefreshRunnable implements Runnable {

    final CropImage cropImage;

    public BitmapRefreshRunnable( CropImage crop_image ) {

        this.cropImage = crop_image;
    }



    public final void run() {

        CountDownLatch latch = new CountDownLatch( 1 );

        this.cropImage.handler.post( new BitmapSwapRunnable( this , this.cropImage.bitmap , latch ) );

        try {

            latch.await();
            this.cropImage.onBitmapChanged.run();
        } catch( Throwable e ) {

            throw new RuntimeException( e );
        }
    }
}
