/*
 * Brings the tapped sticker to the front only when it is already the activity's currentEditView;
 * taps on other stickers do nothing here.
 */
package unnamed;

import android.view.View;

import com.alvovan.collographyname.CreatImage;

/**
 * Adds behavior for bringing selected text or sticker to front
 */
public final class SelectionFrontListener implements View.OnClickListener {
    final CreatImage activity;
    final EditableImageView target;

    public SelectionFrontListener(CreatImage creatImage, EditableImageView sticker) {
        this.activity = creatImage;
        this.target = sticker;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.currentEditView == this.target) {
            this.target.bringToFront();
        }
    }
}
