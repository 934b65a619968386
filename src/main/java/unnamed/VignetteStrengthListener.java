package unnamed;

import android.widget.SeekBar;

import com.alvovan.collographyname.SharActi;

public final class VignetteStrengthListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final SharActi activity;

    public VignetteStrengthListener(SharActi sharacti)
    {
        activity = sharacti;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        // This simplifies to 2 * progress, so progress 30 gives 60. The value is stored on the
        // activity so the colour callback can apply it again.
        int intensity = (progress + 50) * 2 - 100;
        activity.vignetteIntensity = intensity;
        activity.vignetteView.setVignetteIntensity(intensity);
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
