/*
 * Touch listener that hides the soft keyboard on any touch, using the search field's window token
 * to reach the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alvovan.collographyname.MainActivity;

/**
 * Hides the keyboard when the screen's root is touched.
 */
public final class KeyboardHideTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    public KeyboardHideTouchListener(MainActivity main) {

        this.activity = main;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(activity.searchField.getWindowToken(), 0);

        // Returning false leaves the touch unconsumed, so it carries on to the touched view's
        // other handling.
        return false;
    }
}
