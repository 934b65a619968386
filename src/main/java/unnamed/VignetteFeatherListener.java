/*
 * Turns the feather seek bar's position into the vignette feather value.
 */
package unnamed;

import android.widget.SeekBar;

import com.alvovan.collographyname.SharActi;

public final class VignetteFeatherListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final SharActi activity;

    public VignetteFeatherListener(SharActi sharacti)
    {
        activity = sharacti;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        // Progress is divided by 100, so 45 gives 0.45. fromUser is ignored, so programmatic
        // changes apply too.
        float feather = (float)progress / 100F;
        activity.vignetteView.setVignetteFeather(feather);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
