package obrofen.master.videoringtone;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import base.AppSupport;
import base.BaseApplication;

/**
 * The static instance is set first. The open manager is created last, after the ad SDK
 * initialisation starts.
 */
public class Myapplication extends BaseApplication {

    private static Myapplication instance;
    private static RingtoneOpenManager openManager;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppSupport.init(this);
        // The completion callback is empty, so nothing waits for initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });
        openManager = new RingtoneOpenManager(this);

    }


}
