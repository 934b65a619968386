/*
 * Negative-button listener that ColorDialogClickListener gives the colour picker; onClick changes
 * no state, so cancel keeps the current vignette colour.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ColorDialogClickListener owner;

    CancelClickListener(ColorDialogClickListener colordialogclicklistener)
    {
        owner = colordialogclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
