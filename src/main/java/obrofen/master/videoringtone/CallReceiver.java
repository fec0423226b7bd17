package obrofen.master.videoringtone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * The first broadcast while the "onoff" preference is true registers one call-state listener. A
 * broadcast while it is false unregisters that listener with LISTEN_NONE.
 */
public class CallReceiver extends BroadcastReceiver {
    MyCallScreenService.CallStateListener customPhoneListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Constructing AppConfig fills its static prefs, so this must run before the getBoolean
        // below.
        new AppConfig(context);
        boolean isOn = AppConfig.prefs.getBoolean("onoff",true);
        AppConfig.getCallMode(context);

        if (isOn && customPhoneListener == null){
            TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            customPhoneListener = new MyCallScreenService.CallStateListener(context);
            telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }else if (!isOn && customPhoneListener != null){
            TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_NONE);
            customPhoneListener = null;
        }
    }

}//end of class
