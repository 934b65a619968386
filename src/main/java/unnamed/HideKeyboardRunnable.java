/*
 * Hides the soft keyboard for the window that holds the given view when run.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class HideKeyboardRunnable implements Runnable {
   final View view;
   public HideKeyboardRunnable(View view) {
      this.view = view;
   }

   @Override
   public final void run() {
      // The view's window token tells the input method manager which window's keyboard to hide.
      InputMethodManager imm = (InputMethodManager)this.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      // A keyboard the user opened explicitly stays open.
      imm.hideSoftInputFromWindow(this.view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
   }
}
