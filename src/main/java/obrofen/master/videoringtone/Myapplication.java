/*
 * At application startup it stores the instance in a static field, installs multidex, starts
 * Mobile Ads initialization with a completion callback that does nothing, and creates one
 * AppOpenManager bound to this application.
 */
package obrofen.master.videoringtone;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import obrofen.master.videoringtone.AppStartActivity.AppOpenManager;

public class Myapplication extends MultiDexApplication {

    private static Myapplication instance;
    private static AppOpenManager openManager;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MultiDex.install(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });
        openManager = new AppOpenManager(this);

    }


}
