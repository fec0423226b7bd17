/* Stand-in for Google's consent SDK (User Messaging Platform), which no registry here serves. Consent is "not required". */
package com.google.android.ump;

import android.app.Activity;

/** A consent form; never handed out here, since consent is not required. */
public abstract class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public abstract void show(Activity activity, OnConsentFormDismissedListener onDismissed);
}
