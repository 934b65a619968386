/*
 * Dialog button listener that holds the CreatImage activity. Its onClick takes no action, so a
 * click runs no code of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.alvovan.collographyname.CreatImage;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

	final CreatImage activity;
	public DialogDismissListener(CreatImage activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
