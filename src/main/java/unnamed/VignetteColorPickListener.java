/*
 * Colour-pick callback that ColorDialogClickListener attaches to the ok button. It reaches the
 * vignette view and the stored intensity through the listener it holds.
 */
package unnamed;

import android.content.DialogInterface;

final class VignetteColorPickListener
    implements ColorPickListener
{

    final ColorDialogClickListener owner;

    VignetteColorPickListener(ColorDialogClickListener colordialogclicklistener)
    {
        owner = colordialogclicklistener;
    }

    @Override
    public void onColorPicked(DialogInterface dialog, int pickedColor, Integer colors[])
    {
        // The colour is applied, then the intensity is set again from the value stored on the
        // activity.
        owner.activity.vignetteView.colorPaint.setColor(pickedColor);
        owner.activity.vignetteView.setVignetteIntensity(owner.activity.vignetteIntensity);
        // colors may be null; otherwise each non-null entry is appended as upper-case hex, so
        // 0xFFFF0000 becomes "#FFFF0000".
        if(colors != null)
        {
            StringBuilder stringbuilder = null;
            for(Integer integer : colors)
            {
                if(integer != null)
                {
                    if(stringbuilder == null)
                        stringbuilder = new StringBuilder("Color List:");
                    stringbuilder.append("\r\n#" + Integer.toHexString(integer.intValue()).toUpperCase());
                }
            }
        }
    }
}
