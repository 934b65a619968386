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
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // Back closes the dialog and finishes the activity, and
        // returning false leaves the event unconsumed.
        if(i == KeyEvent.KEYCODE_BACK)
        {
            dialoginterface.dismiss();
            activity.finish();
        }
        return false;
    }
}
