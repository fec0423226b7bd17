/*
 * Keeps the app's ad state in static fields shared by every screen. showBanner puts a fresh banner
 * into a container, loadInterstitialAd fills the single interstitial slot when a load succeeds,
 * showInterstitialAd empties that slot and starts the next load, and destroyAds releases the
 * banner and empties the slot. The unit ids come from AppConst, and isOnline forwards the network
 * check there.
 */
package obrofen.master.videoringtone;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

import obrofen.master.videoringtone.AppStartActivity.AppConst;
import obrofen.master.videoringtone.CallerMasterUI.CallerAppItem;

/**
 * Ads and links of the ringtone screens: a banner per screen, one interstitial kept loaded, and
 * the shared lists of listed apps.
 */
public class AdHelper {

    public static String privacyPolicyUrl = "https://privacy.example";
    public static String moreAppsUrl = "https://apps.example";

    public static final ArrayList<CallerAppItem> appItems = new ArrayList<>();
    public static final ArrayList<CallerAppItem> moreApps = new ArrayList<>();

    /**
     * The process holds one banner; each showBanner replaces this reference with the new screen's
     * banner.
     */
    private static AdView bannerView;
    private static InterstitialAd interstitialAd;

    public static boolean isOnline(Context context) {
        return AppConst.isNetworkConnected(context);
    }

    /** Requests a banner into the container; the container is hidden when none loads. */
    public static void showBanner(Activity activity, final LinearLayout container) {
        bannerView = new AdView(activity);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(AppConst.bannerAdUnitId);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Hiding the container frees its space on screen when no ad fills it.
                container.setVisibility(View.GONE);
            }
        });
        // Clearing first keeps the container to a single banner even when showBanner runs on it
        // again.
        container.removeAllViews();
        container.addView(bannerView);
        bannerView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadInterstitialAd(Activity activity) {
        InterstitialAd.load(activity, AppConst.interstitialAdUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // A successful load fills the shared slot, replacing any ad already held.
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load empties the slot, so showInterstitialAd shows nothing until a
                // later load succeeds.
                interstitialAd = null;
            }
        });
    }

    /** Shows the loaded interstitial once and starts loading the next. */
    public static void showInterstitialAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            // Emptying the slot after show keeps the same ad from being shown twice.
            interstitialAd = null;
        }
        // The next load starts whether or not an ad was shown, so a call with nothing loaded still
        // requests one.
        loadInterstitialAd(activity);
    }

    public static void destroyAds() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        interstitialAd = null;
    }
}
