/*
 * Click listener that closes the one dialog it was given.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.alvovan.collographyname.MainActivity;

/**
 * The offline dialog's OK button: dismisses the dialog.
 */
public final class OfflineDialogDismissListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    public OfflineDialogDismissListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // OK does nothing but close the dialog.
        dialog.dismiss();
    }
}
