// Stand-in for Google Mobile Ads (not served by any registry here).
package com.google.android.gms.ads.reward;

/** What a watched rewarded video gives. */
public interface RewardItem {
    String getType();

    int getAmount();
}
