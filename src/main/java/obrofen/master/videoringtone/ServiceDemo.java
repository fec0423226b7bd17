package obrofen.master.videoringtone;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener that the user enables; while it is enabled the app may reach the
 * active media sessions to answer a call.
 */
public class ServiceDemo extends NotificationListenerService {
}
