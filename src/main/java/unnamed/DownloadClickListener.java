/*
 * Handles a download click. If CreatImage.isOnline reports a connection, it starts
 * DownloadBackgroundTask. Otherwise it shows a custom dialog with no title and a transparent
 * window, telling the user to check the connection. The dialog's OK button gets a
 * RetryClickListener, which holds this listener and the dialog and repeats the check.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alvovan.collographyname.CreatImage;
import com.alvovan.collographyname.DownloadBackgroundTask;
import com.alvovan.collographyname.R;

public final class DownloadClickListener implements View.OnClickListener {
       final CreatImage activity;
       public DownloadClickListener(CreatImage activity) {
              this.activity = activity;
              }

              @Override
              public final void onClick(View v) {
              // The result goes into the activity's shared online field, so RetryClickListener
              // updates the same field later.
              this.activity.online = CreatImage.isOnline(this.activity);
              if(this.activity.online) {
              this.activity.startActivity(new Intent(this.activity, DownloadBackgroundTask.class));
              } else {
              Dialog dialog = new Dialog(this.activity);
              // The feature must be requested before setContentView.
              dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
              // A transparent window background lets the custom layout show without the default
              // dialog frame.
              dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
              dialog.setCancelable(true);
              dialog.setContentView(R.layout.customdialog);
              dialog.show();
              TextView text1 = (TextView)dialog.findViewById(R.id.text);
              text1.setText("Check Your Connection And Try Again");
              Button dialogButton = (Button)dialog.findViewById(R.id.dialogButtonOK);
              // RetryClickListener reaches the activity through this listener's activity field.
              dialogButton.setOnClickListener(new RetryClickListener(this, dialog));
              }

              }
}
