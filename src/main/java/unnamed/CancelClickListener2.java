package unnamed;

import android.view.View;

import com.alvovan.collographyname.simplecropimage.CropImage;

public final class CancelClickListener2 implements View.OnClickListener {

    final CropImage cropImage;


    public CancelClickListener2( CropImage crop_image ) {

        this.cropImage = crop_image;
    }


    /**
     * Result code 0 is RESULT_CANCELED; the crop screen then closes.
     */
    public final void onClick( View view ) {

        this.cropImage.setResult( 0 );
        this.cropImage.finish();
    }
}
