/*
 * Opens SecondActivity with the tapped item's position in the extra "Position". Before that it
 * advances the shared AppState.clickCount, which goes back to 0 when it reaches 25.
 */
package unnamed;

import android.content.Intent;

import com.alvovan.collographyname.MyCreationAc;
import com.alvovan.collographyname.SecondActivity;

public final class MyCreationItemClickListener implements ItemClickCallback {

    final MyCreationAc activity;

    public MyCreationItemClickListener(MyCreationAc main) {

        this.activity = main;
    }

    @Override
    public final void onItemClick(int position) {

        if(++AppState.clickCount==25){
            AppState.clickCount = 0;
        }
        Intent intent = new Intent(activity.getApplicationContext(), SecondActivity.class);
        intent.putExtra("Position", position);
        activity.startActivity(intent);
    }
}
