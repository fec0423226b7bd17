/* Stand-in, under the name the code uses, for a type of Google's consent SDK (User Messaging Platform), which no registry here serves. Consent is "not required". */
package d5;

import android.content.Context;

/** The consent platform's entry points. */
public class f_2 {

    /** Form loaded listener. */
    public interface b_2 {
        void a(d5.b_2 consentForm);
    }

    /** Form failed listener. */
    public interface a_2 {
        void b(e_2 formError);
    }

    public static c_2 a(Context context) {
        return new c_2();
    }

    /** There is no form to load, so the failure listener is told. */
    public static void b(Context context, b_2 onLoaded, a_2 onFailure) {
        onFailure.b(new e_2("No consent form is needed."));
    }
}
