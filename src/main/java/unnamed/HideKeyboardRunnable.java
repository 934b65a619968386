package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class HideKeyboardRunnable implements Runnable {
   final View view;
   public HideKeyboardRunnable(View view) {
      this.view = view;
   }

   @Override
   public final void run() {
      InputMethodManager imm = (InputMethodManager)this.view.getContext().getSystemService("input_method");
      // Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly stays open.
      imm.hideSoftInputFromWindow(this.view.getWindowToken(), 2);
   }
}
