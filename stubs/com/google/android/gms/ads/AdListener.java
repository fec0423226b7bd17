/* Stand-in for Google's Mobile Ads SDK, which no registry here serves. It has no ad to give. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
