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
    public void onColorPicked(DialogInterface dialoginterface, int i, Integer colors[])
    {
        // i is the picked colour. The intensity is then set again from the value stored on the
        // activity.
        owner.activity.vignetteView.colorPaint.setColor(i);
        owner.activity.vignetteView.setVignetteIntensity(owner.activity.vignetteIntensity);
        // A null array is allowed. Null entries are skipped, and the list header is added only
        // before the first non-null entry.
        if(colors != null)
        {
            StringBuilder stringbuilder = null;
            for(Integer integer : colors)
            {
                if(integer != null)
                {
                    if(stringbuilder == null)
                        stringbuilder = new StringBuilder("Color List:");
                    stringbuilder.append((new StringBuilder()).append("\r\n#").append(Integer.toHexString(integer.intValue()).toUpperCase()).toString());
                }
            }
        }
    }
}
