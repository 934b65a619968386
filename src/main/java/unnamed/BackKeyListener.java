/*
 * Listens for keys on a dialog. On the back key it dismisses the dialog and finishes the
 * CreatImage activity that owns it.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.alvovan.collographyname.CreatImage;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
   final CreatImage activity;
   public BackKeyListener(CreatImage activity) {
      this.activity = activity;
   }


   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         dialog.dismiss();
         this.activity.finish();
      }

      // Returns false even for back, so the dialog's default key handling still runs.
      return false;
   }
}
