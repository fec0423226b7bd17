/*
 * Loads app-open ads and shows one each time the app process comes to the foreground. The
 * constructor registers for activity callbacks, which track the activity to show on, and for
 * process lifecycle events. Each ON_START calls showAdIfAvailable. It shows the cached ad only if
 * it is under 4 hours old, no ad is showing and AppConst.appOpenAdState is 1; otherwise it drops
 * the cached ad and calls loadAd. loadAd posts the request 2500 ms later, and a successful load
 * stores the ad and its time. Dismissing a shown ad clears it and starts the next load.
 */
package obrofen.master.videoringtone.AppStartActivity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    private final Application application;
    /**
     * Static, so the flag is shared by every instance and by the ad callbacks.
     */
    private static boolean isShowingAd = false;
    /**
     * Epoch milliseconds of the last successful load, or 0 before any load.
     */
    private long loadTime = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // If the process is already started, adding the observer delivers ON_START right away,
        // which starts the first load through the else branch of showAdIfAvailable.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    public void loadAd() {
        // Skips the request while a fresh ad is cached. Callers that null appOpenAd first always
        // get a new request.
        if (this.isAdAvailable()) {
            return;
        }
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                this.setAppOpenAd(appOpenAd);
            }


            public void setAppOpenAd(AppOpenAd appOpenAd) {
                AppOpenManager.this.appOpenAd = appOpenAd;
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }
        };
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Loads against the application context in portrait orientation. The result
                // arrives in loadCallback, which stores the ad and stamps loadTime.
                AppOpenAd.load(application, AppConst.appOpenAdUnitId, AppOpenManager.this.createAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

            }
        },2500);
    }

    public AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
    private boolean wasLoadTimeLessThan(long numHours) {
        // Example: with numHours 4 the limit is 14,400,000 ms. An ad loaded 3 hours ago gives
        // 10,800,000, which is less, so it counts as fresh.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000L;
        return dateDifference < numMilliSecondsPerHour * numHours;
    }

    public boolean isAdAvailable() {
        return this.appOpenAd != null && this.wasLoadTimeLessThan(4);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        this.showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && this.isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {

                    // Clears the used ad so it can't be shown twice, allows the next show, fetches
                    // a replacement and re-enables app-open ads.
                    AppOpenManager.this.appOpenAd = null;
                    isShowingAd = false;
                    loadAd();
                    AppConst.appOpenAdState = 1;

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Keeps a later ON_START from showing a second ad while this one is on screen.
                    isShowingAd = true;
                }
            };
            // While the splash has the state at 0, the ad is discarded and reloaded instead of
            // shown.
            if (AppConst.appOpenAdState == 1) {
                this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                // Shows over the activity last recorded by onActivityStarted or onActivityResumed.
                this.appOpenAd.show(this.currentActivity);
            } else {
                this.appOpenAd = null;
                isShowingAd = false;
                this.loadAd();
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            this.appOpenAd = null;
            isShowingAd = false;
            this.loadAd();
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The stored activity is cleared whenever any activity is destroyed.
        this.currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
