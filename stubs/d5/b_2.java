/* Stand-in, under the name the code uses, for a type of Google's consent SDK (User Messaging Platform), which no registry here serves. Consent is "not required". */
package d5;

import android.app.Activity;

/** A consent form; never handed out here, since consent is not required. */
public abstract class b_2 {

    /** Dismissed listener. */
    public interface a_2 {
        void a(e_2 formError);
    }

    public abstract void a(Activity activity, a_2 onDismissed);
}
