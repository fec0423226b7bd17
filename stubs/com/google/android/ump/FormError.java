/* Stand-in for Google's consent SDK (User Messaging Platform), which no registry here serves. Consent is "not required". */
package com.google.android.ump;

/** A consent form error. */
public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }
}
