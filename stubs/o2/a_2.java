/* Stand-in, under the name the code uses, for a type of Google's Mobile Ads SDK, which no registry here serves. It has no ad to give. */
package o2;

import android.app.Activity;
import android.content.Context;

import m2.f_2;
import m2.k_2;
import m2.l_2;

/** An app-open ad. */
public abstract class a_2 {

    /** Load callback: a(error) failed, b(ad) loaded. */
    public abstract static class a_3 {
        public void a(l_2 loadAdError) {
        }

        public void b(Object ad) {
        }
    }

    /** Loads an ad for the unit; there is none, so the callback hears "no fill". */
    public static void a(Context context, String adUnitId, f_2 request, int orientation, a_3 callback) {
        callback.a(new l_2(l_2.NO_FILL, "No ad to show."));
    }

    public abstract void b(k_2 callback);

    public abstract void c(Activity activity);
}
