/*
 * Handles a tap on an art item. It advances the shared AppState.clickCount and picks which static
 * MainActivity list becomes selectedItems. It then hides the keyboard and opens
 * SecondActivityForart with the tapped position in the extra "ItemPosition".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.alvovan.collographyname.MainActivity;
import com.alvovan.collographyname.SecondActivityForart;

public final class ArtItemClickListener implements ItemClickCallback {

    final MainActivity activity;
    public ArtItemClickListener(MainActivity main) {

        this.activity = main;
    }

    @Override
    public final void onItemClick(int position) {

        // The counter runs 1 to 19, and the tap that brings it to 20 sets it back to 0.
        if(++AppState.clickCount==20){
            AppState.clickCount = 0;
        }

        // Empty search text means the position indexes focusItems. Otherwise it indexes
        // recentItems, the list SearchTextWatcher fills with matches, so the opened screen reads
        // the same list the grid was built from.
        if(activity.searchField.getText().length()==0){
            MainActivity.selectedItems = MainActivity.focusItems;
        }
        else{
            MainActivity.selectedItems = MainActivity.recentItems;
        }
        Log.w("msg", "ItemPosition " + position);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchField.getWindowToken(), 0);
        Intent intent = new Intent(activity, SecondActivityForart.class);
        intent.putExtra("ItemPosition", position);
        activity.startActivity(intent);
    }
}
