/* Stand-in, under the name the code uses, for a type of Google's consent SDK (User Messaging Platform), which no registry here serves. Consent is "not required". */
package d5;

import android.app.Activity;

/**
 * Consent information. Here consent is never required: the update succeeds at once, the status
 * d() is 1 (not required), no form is available (a()) and ads may be requested (b()).
 */
public class c_2 {
    public static final int NOT_REQUIRED = 1;

    /** Update success listener. */
    public interface b_2 {
        void a();
    }

    /** Update failure listener. */
    public interface a_2 {
        void a(e_2 formError);
    }

    public void c(Activity activity, d_2 params, b_2 onSuccess, a_2 onFailure) {
        onSuccess.a();
    }

    public int d() {
        return NOT_REQUIRED;
    }

    public boolean a() {
        return false;
    }

    public boolean b() {
        return true;
    }
}
