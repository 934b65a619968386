/*
 * Click handler on SharActi that counts the click toward the shared interstitial threshold, hides
 * both seek panels, then opens a colour picker whose choice recolours the vignette.
 */
package unnamed;

import android.view.View;

import com.alvovan.collographyname.SharActi;

public final class ColorDialogClickListener
    implements android.view.View.OnClickListener
{

    final SharActi activity;

    public ColorDialogClickListener(SharActi sharacti)
    {
        activity = sharacti;
    }

    @Override
    public final void onClick(View view)
    {
        // AppState.clickCount is shared with PanelToggleListener and ToolbarToggleListener, so the
        // 25th click across all three shows the ad and restarts the count at 0.
        AppState.clickCount = 1 + AppState.clickCount;
        if(AppState.clickCount == 25)
        {
            activity.showInterstitialAd();
            AppState.clickCount = 0;
        }
        if(activity.featherSeekLayout.getVisibility() == View.VISIBLE)
            activity.featherSeekLayout.setVisibility(View.GONE);
        if(activity.intensitySeekLayout.getVisibility() == View.VISIBLE)
            activity.intensitySeekLayout.setVisibility(View.GONE);
        // The picker shows 12 swatches per row. The ok button applies the colour through
        // VignetteColorPickListener, and cancel does nothing.
        ColorDialogBuilder.forActivity(activity).setColumns(12).setPositiveButton("ok", new VignetteColorPickListener(this)).setNegativeButton("cancel", new CancelClickListener(this)).build().show();
    }
}
