/*
 * Hides the soft keyboard tied to MainActivity's search field whenever the list's scroll state
 * changes, so starting to scroll closes the keyboard.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;

import com.alvovan.collographyname.MainActivity;

public final class KeyboardHideScrollListener extends RecyclerView.OnScrollListener {

    final MainActivity activity;

    public KeyboardHideScrollListener(MainActivity main) {

        this.activity = main;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        // Fires on every state change (dragging, settling, idle), so one fling can issue several
        // hide requests.
        super.onScrollStateChanged(recyclerView, newState);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(activity.searchField.getWindowToken(), 0);

    }

}
