/* Stand-in for Google's Mobile Ads SDK, which no registry here serves. It has no ad to give. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
