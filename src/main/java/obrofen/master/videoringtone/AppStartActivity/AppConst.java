/*
 * Application class that holds the ad unit ids and flags shared by the splash, start and app-open
 * ad code. It installs multidex when the process starts. It creates the single AppOpenManager 2500
 * ms later, so the static appOpenManager stays null for that period.
 */
package obrofen.master.videoringtone.AppStartActivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class AppConst extends MultiDexApplication {

    // Change These according to your Ads Id

    public static String appOpenAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";

    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static String rewardAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";

    public static AppOpenManager appOpenManager;
    public static boolean splashAdEnabled = true;
    /**
     * AppOpenManager shows an ad only while this is 1. SplashActivity sets it to 0 while the
     * splash runs and back to 1 when it hands off.
     */
    public static int appOpenAdState = 1;

//    change it
    public static String blogUrl = "https://blog.example";

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    public static Boolean isNetworkConnected(Context ctx) {

        NetworkInfo ni =
                ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        // onCreate runs on the main thread, so this Handler posts there. The manager is built
        // after 2500 ms, and any read of appOpenManager before then sees null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appOpenManager = new AppOpenManager(AppConst.this);

            }
        },2500);
    }
}
