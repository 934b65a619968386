package unnamed;

import android.view.View;

import com.alvovan.collographyname.SharActi;

public final class ToolbarToggleListener
    implements android.view.View.OnClickListener
{

    final SharActi activity;

    public ToolbarToggleListener(SharActi sharacti)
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
        // 8 is View.GONE and 0 is View.VISIBLE, so the toolbar flips between the two.
        if(activity.intensitySeekLayout.getVisibility() == 8)
            activity.intensitySeekLayout.setVisibility(0);
        else
            activity.intensitySeekLayout.setVisibility(8);
        // This click always leaves the panel hidden.
        if(activity.featherSeekLayout.getVisibility() == 0)
            activity.featherSeekLayout.setVisibility(8);
    }
}
