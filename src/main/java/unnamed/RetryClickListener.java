/*
 * Handles the OK button of the offline dialog opened by DownloadClickListener. It checks the
 * connection again. When online, it dismisses the dialog and starts DownloadBackgroundTask;
 * otherwise it shows the dialog again.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alvovan.collographyname.CreatImage;
import com.alvovan.collographyname.DownloadBackgroundTask;

final class RetryClickListener implements View.OnClickListener {
       final DownloadClickListener parent;
       final Dialog dialog;
       RetryClickListener(DownloadClickListener parent, Dialog dialog) {
              this.parent = parent;
              this.dialog = dialog;
              }

              @Override
              public final void onClick(View v) {
              // Updates the same activity field that DownloadClickListener set on the first check.
              this.parent.activity.online = CreatImage.isOnline(this.parent.activity);
              if(this.parent.activity.online) {
              // The dialog is dismissed before the new activity starts, so it does not stay open
              // behind it.
              this.dialog.dismiss();
              this.parent.activity.startActivity(new Intent(this.parent.activity, DownloadBackgroundTask.class));
              } else {
              // Still offline: dismiss followed by show brings the same dialog back, ready for
              // another try.
              this.dialog.dismiss();
              this.dialog.show();
              }

              }
              }
