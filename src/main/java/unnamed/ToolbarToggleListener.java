/*
 * Click handler that counts the click toward the shared interstitial threshold, then toggles the
 * intensity seek panel and hides the feather panel, so at most one of the two is visible
 * afterward.
 */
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
        // The counter is shared with the other panel and colour listeners; the 25th click overall
        // shows the ad and resets it to 0.
        AppState.clickCount = 1 + AppState.clickCount;
        if(AppState.clickCount == 25)
        {
            activity.showInterstitialAd();
            AppState.clickCount = 0;
        }
        // The toolbar flips between gone and visible.
        if(activity.intensitySeekLayout.getVisibility() == View.GONE)
            activity.intensitySeekLayout.setVisibility(View.VISIBLE);
        else
            activity.intensitySeekLayout.setVisibility(View.GONE);
        if(activity.featherSeekLayout.getVisibility() == View.VISIBLE)
            activity.featherSeekLayout.setVisibility(View.GONE);
    }
}
