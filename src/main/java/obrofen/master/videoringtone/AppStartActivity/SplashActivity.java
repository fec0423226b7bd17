/*
 * Splash screen that runs the consent check and an interstitial ad before opening StartActivity.
 * onCreate sets appOpenAdState to 0 so app-open ads stay hidden. Offline, it waits 3 s and opens
 * StartActivity. Online, requestConsent records in the "ads_const" preference whether consent is
 * needed. Ads then start from the consent form, the Mobile Ads initialization, or a failure
 * fallback. startLoadingAds arms a 5 s fallback and loads the interstitial. The shared isAdPending
 * flag is cleared by whichever path opens StartActivity first, so later timers do nothing. When
 * the ad shows, StartActivity opens underneath and the splash finishes once the ad closes.
 */
package obrofen.master.videoringtone.AppStartActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

import n6.StartupAds;

import obrofen.master.videoringtone.R;

public class SplashActivity extends AppCompatActivity {

    InterstitialAd interstitialAd;
    /**
     * True from the start of an interstitial load until StartActivity is opened; every delayed
     * opener checks it first.
     */
    boolean isAdPending = false;
    /**
     * Used as splashDelaySeconds * 1000, so 3 gives a 3000 ms wait.
     */
    int splashDelaySeconds = 3;
    public static StartupAds startupAd;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    ConsentInformation consentInformation;
    AdRequest adRequest;

    /**
     * Makes initializeMobileAds run its body at most once per activity instance.
     */
    private final AtomicBoolean mobileAdsInitialized = new AtomicBoolean(false);
    ConsentForm consentForm;


    private void loadInterstitialAd() {
        adRequest = new AdRequest.Builder().build();
        isAdPending = true;
        InterstitialAd.load(this, AppConst.interstitialAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        interstitialAd = null;
                        // After a failed load, waits 3000 ms and then opens StartActivity if
                        // nothing has yet. The 5 s timer from startLoadingAds is also armed: a
                        // failure at 1 s opens at 4 s, and the 5 s timer then finds isAdPending
                        // false.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {

                            if (isAdPending) {
                                openStartActivity();
                            }

                        }, 3000);


                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        setInterstitialAd(ad);
                    }

                    public void setInterstitialAd(InterstitialAd interstitialAd) {
                        SplashActivity.this.interstitialAd = interstitialAd;
                        if (isAdPending) {
                            // Shows only while the app is at least STARTED. Otherwise the ad is
                            // stored, isAdPending stays true, and the 5 s fallback opens
                            // StartActivity.
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                // StartActivity is started first, without finishing this activity,
                                // so it is already underneath when the ad is shown here with no
                                // transition animation.
                                openStartActivityWithoutFinish();
                                isAdPending = false;
                                showInterstitialAd();
                                overridePendingTransition(0, 0);

                            }
                        }
                    }
                });
    }

    public void startLoadingAds() {

        // The fallback is armed before the load starts, so StartActivity opens by 5000 ms if
        // neither a shown ad nor the failure path got there first.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            if (isAdPending) {
                openStartActivity();
            }

        }, 5000);

        loadInterstitialAd();
        startupAd = new StartupAds(this);

    }

    public void goToStartAfterDelay() {

        // Opens StartActivity unconditionally after the delay, without checking isAdPending.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            openStartActivity();

        }, splashDelaySeconds * 1000);

    }

    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {

                    Log.e("TAG", "The ad was dismissed.");
                    // StartActivity is already open beneath, so finishing reveals it; app-open ads
                    // are then re-enabled.
                    finish();
                    AppConst.appOpenAdState = 1;

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show. StartActivity is already
                    // open, so the splash closes as after a dismissed ad.
                    Log.e("TAG", "The ad failed to show.");
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    interstitialAd = null;
                    Log.e("TAG", "The ad was shown.");

                }
            });
        }
        interstitialAd.show(SplashActivity.this);
    }


    public void requestConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {

                    // Consent not required
                    editor.putInt("ads_const", 0);
                } else {
                    // consent  required
                    editor.putInt("ads_const", 1);
                }
                // commit writes synchronously, so the value is stored before the form or ad steps
                // below run.
                editor.commit();

                // When a form is available, the stored value is forced to 1 and ads start from the
                // form path. Otherwise ads start here, unless initializeMobileAds below starts them.
                if (consentInformation.isConsentFormAvailable()) {
                    editor.putInt("ads_const", 1);
                    editor.commit();
                    loadConsentForm();

                } else if (!consentInformation.canRequestAds()) {

                    startLoadingAds();

                }

                // This check runs after the branch above, so when a form is available and ads are
                // already allowed, both the form load and initialization start.
                if (consentInformation.canRequestAds()) {
                    initializeMobileAds();
                }
            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {

            @Override
            public void onConsentInfoUpdateFailure(FormError formError) {
                proceedAfterConsentError();
            }
        });


    }

    public void proceedAfterConsentError() {
        // With splash ads enabled, a consent failure still loads the interstitial; otherwise the
        // splash waits 3 s and moves on.
        if (AppConst.splashAdEnabled) {
            startLoadingAds();
        } else {
            goToStartAfterDelay();
        }

    }

    public void exitApp() {

        // Sends the task back and finishes, then ends the whole process, so static state such as
        // the AppConst fields starts over on the next launch.
        moveTaskToBack(true);

        finish();


        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }

    public void openStartActivity() {
        // Clears isAdPending so pending timers do nothing, re-enables app-open ads, then replaces
        // the splash with StartActivity.
        isAdPending = false;
        AppConst.appOpenAdState = 1;
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    /**
     * Same as openStartActivity but keeps the splash alive so the interstitial can be shown on it;
     * its ad callbacks finish it later.
     */
    public void openStartActivityWithoutFinish() {
        isAdPending = false;
        AppConst.appOpenAdState = 1;
        startActivity(new Intent(this, StartActivity.class));
    }

    public void loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {

                        SplashActivity.this.consentForm = consentForm;
                        // The form is shown only when consent is required.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    SplashActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // After dismissal, the form is loaded again; that
                                            // reload shows it only if the status is still
                                            // REQUIRED. The value 1 is stored and ads start.
                                            loadConsentForm();
                                            editor.putInt("ads_const", 1);
                                            editor.commit();
                                            startLoadingAds();

                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // A failed form load is handled the same way as a failed consent info
                        // update.
                        proceedAfterConsentError();
                    }
                });
    }

    public void initializeMobileAds() {
        // getAndSet returns the previous value: the first call sees false and continues, and later
        // calls return here.
        if (mobileAdsInitialized.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }



        });

        // Ads start right away, without waiting for the initialization callback.
        startLoadingAds();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Counts a network that is still connecting as connected, unlike
        // AppConst.isNetworkConnected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // super.onBackPressed has already finished the activity; exitApp then ends the process.
        exitApp();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.ac_privacy_policy));
        setContentView(R.layout.activity_splash);
        // Set before any ad work so AppOpenManager discards rather than shows app-open ads during
        // the splash.
        AppConst.appOpenAdState = 0;
        prefs = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        editor = prefs.edit();

        if (isNetworkConnected()) {
            requestConsent();
        } else {
            goToStartAfterDelay();
        }


    }


}
