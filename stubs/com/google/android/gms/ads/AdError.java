/* Stand-in for Google's Mobile Ads SDK, which no registry here serves. It has no ad to give. */
package com.google.android.gms.ads;

/** An ad error: its code and message. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
