// Stand-in for Google Mobile Ads (not served by any registry here): no ad is ever shown.
package com.google.android.gms.ads;

/** Told when an ad closes. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
