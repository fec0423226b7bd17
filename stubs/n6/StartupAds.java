/* Stand-in for the app's startup-ad helper of an ads SDK that no registry here serves. It has no ad to give. */
package n6;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

/** Startup ads: a banner into a layout and a full-screen ad; there are none to give. */
public class StartupAds {
    public StartupAds(Context context) {
    }

    /** No banner loads, so the layout stays as it is. */
    public void loadBanner(Activity activity, RelativeLayout layout) {
    }

    /** No full-screen ad was loaded, so nothing shows. */
    public void show(Activity activity) {
    }
}
