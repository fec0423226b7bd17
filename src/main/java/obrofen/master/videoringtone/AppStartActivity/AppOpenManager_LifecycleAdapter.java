package obrofen.master.videoringtone.AppStartActivity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;


/**
 * Forwards process lifecycle events to AppOpenManager through Lifecycle's GeneratedAdapter
 * interface. Only ON_START reaches the manager, as a call to onStart.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager appOpenManager;

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // AppOpenManager has no ON_ANY handler, so the onAny pass ends here.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Always forwards when there is no logger; otherwise it forwards only when
            // logger.approveCall("onStart", 1) returns true.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                appOpenManager.onStart();
            }
        }
    }
    /**
     * Takes the manager that every dispatched event is sent to.
     */
    AppOpenManager_LifecycleAdapter(final AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }
}
