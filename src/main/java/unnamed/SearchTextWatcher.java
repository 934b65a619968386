/*
 * Filters the shared MainActivity.focusItems into MainActivity.recentItems on every text change,
 * switches between the not-found text and the grid, and installs a new RemoteThumbAdapter over
 * recentItems. ArtItemClickListener reads recentItems whenever the field is non-empty, so
 * positions tapped in the filtered grid index this same list.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alvovan.collographyname.MainActivity;

public final class SearchTextWatcher implements TextWatcher {

    final MainActivity activity;

    public SearchTextWatcher(MainActivity main) {
        this.activity = main;
    }


    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String sequnce = s.toString().toLowerCase();

        // Cleared in place, so the list object any selectedItems reference points to stays the
        // same list.
        if(MainActivity.recentItems.size()!=0) {
            MainActivity.recentItems.clear();
        }

        for(int i=0;i<MainActivity.focusItems.size();i++) {
            // Case-insensitive substring match on name, using the field's text. Empty text
            // matches every item.
            if (MainActivity.focusItems.get(i).name.toLowerCase().contains(activity.searchField.getText()
                    .toString().toLowerCase())) {

                MainActivity.recentItems.add(MainActivity.focusItems.get(i));
            }
        }

        if(MainActivity.recentItems.size()==0){
            // Views are only switched when the outcome changes between found and not found.
            // Repeated keystrokes with the same outcome leave them alone.
            if(activity.notFoundText.getVisibility()==View.GONE) {
                activity.notFoundText.setVisibility(View.VISIBLE);
                activity.recyclerView.setVisibility(View.GONE);
            }
        }
        else{
            if(activity.notFoundText.getVisibility()==View.VISIBLE) {
                activity.notFoundText.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
            }
        }
        // A fresh adapter is built on each change. Its size argument is half of screenWidth, so
        // 1080 gives 540.
        activity.adapter = new RemoteThumbAdapter(activity.getApplicationContext(), MainActivity.recentItems,(activity.screenWidth/2));

        activity.recyclerView.setAdapter(activity.adapter);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
