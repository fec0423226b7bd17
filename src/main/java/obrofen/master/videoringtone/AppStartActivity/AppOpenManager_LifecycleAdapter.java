package obrofen.master.videoringtone.AppStartActivity;

import androidx.lifecycle.e_2;
import androidx.lifecycle.g_2;

import f1.d_2;
import f1.f_2;


/**
 * Forwards lifecycle events to AppOpenManager. Only ON_START is handled.
 */
public class AppOpenManager_LifecycleAdapter implements e_2 {
    final AppOpenManager appOpenManager;

    @Override
    public void a(d_2 owner, g_2.b_2 event, boolean onAny, f_2 logger) {
        boolean hasLogger = logger != null;
        // Calls with onAny set are ignored.
        if (onAny) {
            return;
        }
        if (event == g_2.b_2.ON_START) {
            // Always forwards when there is no logger; otherwise it forwards only when
            // logger.a("onStart", 1) returns true.
            if (!hasLogger || logger.a("onStart", 1)) {
                appOpenManager.onStart();
            }
        }
    }
    AppOpenManager_LifecycleAdapter(final AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }
}
