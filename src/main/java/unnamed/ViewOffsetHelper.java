/*
 * Keeps a view shifted by chosen top and left offsets relative to where its last layout placed it.
 * recordLayout must be called after each layout pass to capture that base position and reapply the
 * offsets. The setters store a new offset and move the view only by the difference from where it
 * currently sits.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

class ViewOffsetHelper{

    private int layoutTop, layoutLeft;
    private int offsetTop, offsetLeft;
    private final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void recordLayout() {
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
        applyOffsets();
    }

    private void applyOffsets() {
        // The view moves by target minus current shift. For example, with a layout top of 100, an
        // offset of 30 and the view at 110, it moves 30 - (110 - 100) = 20, ending at 130.
        ViewCompat.offsetTopAndBottom(view, offsetTop
                - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, offsetLeft
                - (view.getLeft() - layoutLeft));
    }

    public boolean setTopAndBottomOffset(int offset) {
        if (offsetTop != offset) {
            offsetTop = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public boolean setLeftAndRightOffset(int offset) {
        if (offsetLeft != offset) {
            offsetLeft = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return offsetTop;
    }
}
