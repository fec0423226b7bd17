/* Stand-in for Google's consent SDK (User Messaging Platform), which no registry here serves. Consent is "not required". */
package com.google.android.ump;

import android.content.Context;

/** The consent platform's entry points. */
public class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    /** There is no form to load, so the failure listener is told. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onLoaded, OnConsentFormLoadFailureListener onFailure) {
        onFailure.onConsentFormLoadFailure(new FormError("No consent form is needed."));
    }
}
