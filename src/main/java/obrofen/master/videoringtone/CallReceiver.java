package obrofen.master.videoringtone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Each broadcast registers a new call-state listener when the "onoff" preference is true. When it
 * is false, a fresh listener is registered with LISTEN_NONE instead.
 */
public class CallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Constructing AppConfig fills its static prefs, so this must run before the getBoolean
        // below.
        new AppConfig(context);
        boolean isOn = AppConfig.prefs.getBoolean("onoff",true);
        AppConfig.getCallMode(context);

        if (isOn){
            TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
           MyCallScreenService.CallStateListener customPhoneListener = new MyCallScreenService.CallStateListener(context);
            telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }else{
            TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            MyCallScreenService.CallStateListener customPhoneListener = new MyCallScreenService.CallStateListener(context);
            telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

}//end of class
