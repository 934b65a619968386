package unnamed;

import android.view.View;

import com.alvovan.collographyname.SharActi;

public final class PanelToggleListener
    implements android.view.View.OnClickListener
{

    final SharActi activity;

    public PanelToggleListener(SharActi sharacti)
    {
        activity = sharacti;
    }

    @Override
    public final void onClick(View view)
    {
        // This click counter is shared with the other listeners. Every 25th counted click shows an
        // ad and restarts the count.
        AppState.clickCount = 1 + AppState.clickCount;
        if(AppState.clickCount == 25)
        {
            activity.showInterstitialAd();
            AppState.clickCount = 0;
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so the panel flips between the two.
        if(activity.featherSeekLayout.getVisibility() == 8)
            activity.featherSeekLayout.setVisibility(0);
        else
            activity.featherSeekLayout.setVisibility(8);
        // This click always leaves the toolbar hidden.
        if(activity.intensitySeekLayout.getVisibility() == 0)
            activity.intensitySeekLayout.setVisibility(8);
    }
}
