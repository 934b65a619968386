/*
 * Makes a tapped text view the active one and raises it above its siblings. removeEmptyTexts is
 * called once before activeTextView changes when the tap moves to a different view, and again
 * afterwards, so it runs twice on a switch and once on a repeated tap.
 */
package unnamed;

import android.view.View;

import com.alvovan.collographyname.CreatImage;

/**
 * Adds behavior for item selection
 */
public final class ItemSelectListener implements View.OnClickListener {
    final CreatImage activity;
    final EditableTextView item;

    public ItemSelectListener(CreatImage creatImage, EditableTextView textView) {
        this.activity = creatImage;
        this.item = textView;
    }

    @Override
    public final void onClick(View v) {
        this.item.bringToFront();
        if (this.activity.activeTextView != this.item) {
            this.activity.removeEmptyTexts();
        }
        this.activity.activeTextView = this.item;
        this.activity.removeEmptyTexts();
    }
}
