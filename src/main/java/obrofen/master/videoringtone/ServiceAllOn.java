/*
 * Registers a CallReceiver for phone-state broadcasts the first time the service is started and
 * unregisters it when the service is destroyed.
 */
package obrofen.master.videoringtone;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;

/**
 * Keeps one CallReceiver registered for the phone-state broadcast while the service lives.
 */
public class ServiceAllOn extends Service {
    CallReceiver callReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands reach this point, and the null check keeps a second receiver
        // from being registered.
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
            registerReceiver(callReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callReceiver != null) {
            unregisterReceiver(callReceiver);
            callReceiver = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
