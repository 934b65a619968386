// Stand-in for Google Mobile Ads (not served by any registry here): no ad is ever shown.
package com.google.android.gms.ads;

/** An ad request; it carries nothing, since no ad is fetched. */
public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
