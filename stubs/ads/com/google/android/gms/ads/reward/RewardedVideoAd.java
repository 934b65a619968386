// Stand-in for Google Mobile Ads (not served by any registry here): no video ever fills, so
// isLoaded() is false, unless a test's own call sets it loaded.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** A rewarded video ad that never loads here. */
public final class RewardedVideoAd {

    private boolean loaded;
    private RewardedVideoAdListener listener;

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener adListener) {
        listener = adListener;
    }

    /** Lets go of the listener, and with it the activity that set it. */
    public void destroy(Context context) {
        listener = null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Showing a loaded video plays it to its end at once: onRewarded, then onRewardedVideoAdClosed. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onRewarded(new RewardItem() {
                @Override
                public String getType() {
                    return "reward";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
            listener.onRewardedVideoAdClosed();
        }
    }

    /** For tests only: makes this video loaded, as if one had filled. */
    public void setLoadedForTest(boolean isLoaded) {
        loaded = isLoaded;
    }
}
