// Stand-in for Google Mobile Ads (not served by any registry here): no ad ever fills, so
// isLoaded() is false, unless a test's own call sets it loaded.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads here. */
public final class InterstitialAd {

    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Showing a loaded ad closes it at once: the listener hears onAdClosed. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /** For tests only: makes this ad loaded, as if one had filled. */
    public void setLoadedForTest(boolean isLoaded) {
        loaded = isLoaded;
    }
}
