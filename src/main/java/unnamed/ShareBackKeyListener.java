package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.alvovan.collographyname.SharActi;

public final class ShareBackKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final SharActi activity;

    public ShareBackKeyListener(SharActi sharacti)
    {
        activity = sharacti;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Back closes the dialog and finishes the activity, and
        // returning false leaves the event unconsumed.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            dialog.dismiss();
            activity.finish();
        }
        return false;
    }
}
