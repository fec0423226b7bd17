/* Stand-in for Meta's Audience Network SDK, which no registry here serves. It has no ad to give. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Initialisation completes at once. */
    public static void initialize(Context context) {
    }
}
