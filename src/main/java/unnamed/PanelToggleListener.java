/*
 * Click handler that counts the click toward the shared interstitial threshold, then toggles the
 * feather seek panel and hides the intensity panel, so at most one of the two is visible
 * afterward.
 */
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
        // The counter is shared with the other panel and colour listeners; the 25th click overall
        // shows the ad and resets it to 0.
        AppState.clickCount = 1 + AppState.clickCount;
        if(AppState.clickCount == 25)
        {
            activity.showInterstitialAd();
            AppState.clickCount = 0;
        }
        // The panel flips between gone and visible.
        if(activity.featherSeekLayout.getVisibility() == View.GONE)
            activity.featherSeekLayout.setVisibility(View.VISIBLE);
        else
            activity.featherSeekLayout.setVisibility(View.GONE);
        if(activity.intensitySeekLayout.getVisibility() == View.VISIBLE)
            activity.intensitySeekLayout.setVisibility(View.GONE);
    }
}
