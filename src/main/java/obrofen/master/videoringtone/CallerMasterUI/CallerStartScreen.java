/*
 * Runs the app's start screen. In onCreate it inflates the layout, starts the Audience Network SDK
 * and AdHelper's banner and interstitial, then refills the shared AdHelper.appItems list and shows
 * it as a sideways-scrolling row. Buttons open the privacy policy page, the main screen or an
 * external "more apps" link. Back does not close the screen directly: it opens CallerLastScreen
 * with request code 3, and onActivityResult finishes this screen only when that screen returns
 * RESULT_OK.
 */
package obrofen.master.videoringtone.CallerMasterUI;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;

import obrofen.master.videoringtone.AdHelper;
import obrofen.master.videoringtone.MainActivity;
import obrofen.master.videoringtone.R;

/**
 * Handles clicks on the start and privacy views itself through onClick; the "more apps" text uses
 * its own anonymous listener instead.
 */
public class CallerStartScreen extends AppCompatActivity implements View.OnClickListener{
    private LinearLayout adContainer;
    private TextView privacyButton;
    private ImageView startAppsButton;

    /**
     * Kept as a field so the adapter created in populateGrid stays reachable after onCreate
     * returns.
     */
    private CallerAppsAdapter adapter;
    RelativeLayout moreAppsHeader;
    TextView moreAppsText;
    RecyclerView splashRecyclerView;
    /**
     * Must run after findViews, because both fields are null until then and setOnClickListener
     * would throw.
     */
    private void setListeners() {

        startAppsButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
    }
    /**
     * Only works once setContentView has inflated the layout; before that, findViewById returns
     * null.
     */
    private void findViews() {
        startAppsButton = findViewById(R.id.startapps);
        privacyButton = findViewById(R.id.erprivacy);
    }

    /**
     * Hands the list reference straight to a new adapter, so the grid shows whatever
     * AdHelper.appItems holds when it is bound.
     */
    private void populateGrid(ArrayList<CallerAppItem> list) {
        // Span count 1, horizontal: a single row that scrolls sideways.
        this.splashRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        this.adapter = new CallerAppsAdapter(this, list);
        this.splashRecyclerView.setAdapter(this.adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The exit screen confirmed leaving the app
        if (resultCode == RESULT_OK && requestCode == 3) {
            // Passing RESULT_OK up to this screen's own caller lets the exit confirmation close
            // the screens below it as well. Any other result, such as the user backing out of
            // CallerLastScreen, leaves this screen open.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Request code 3 must match the check in onActivityResult. super.onBackPressed is not
        // called, so Back alone never finishes this screen.
        startActivityForResult(new Intent(this, CallerLastScreen.class), 3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.erprivacy:
                // The page opens only when all three hold: the device is online, the URL is not
                // null, and it is not empty. If any one fails, the same internet-connection toast
                // is shown, even when the real cause is a missing URL.
                if (!(!AdHelper.isOnline(this) || AdHelper.privacyPolicyUrl == null || AdHelper.privacyPolicyUrl.equals(""))) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AdHelper.privacyPolicyUrl)));
                    return;
                } else {
                    Toast.makeText(this.getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.startapps:
                // This screen is not finished here, so pressing Back in MainActivity returns to
                // it.
                startActivity(new Intent(this, MainActivity.class));
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide VM policy with one built without any detections or penalties.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // It must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Given as both the value and the mask, so only that flag changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.carat_app_home);
        // Initialises the Audience Network SDK before the banner and interstitial requests that
        // follow.
        AudienceNetworkAds.initialize(this);
        adContainer =  findViewById(R.id.ll_ad_container);
        AdHelper.showBanner(this,adContainer);

         AdHelper.loadInterstitialAd(CallerStartScreen.this);
        this.splashRecyclerView = findViewById(R.id.rv_splash);
        moreAppsHeader = findViewById(R.id.rlmoreappshead);
        moreAppsText = findViewById(R.id.txtMore);


        // appItems is static and outlives this activity, so clearing it first keeps a re-created
        // screen, after rotation for example, from adding the twelve entries a second time. Each
        // entry is built from an icon image URL, a title and a store details link.
        AdHelper.appItems.clear();
        AdHelper.appItems.add(new CallerAppItem("https://lh3.googleusercontent.com/elazb4vxb5RgJo4BFY0_wUofUs5-Agl3cWa0BC_f9j7ptF6ePfFk3X9YKRcmretiRh2u=s180", "God Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.godvideoringtoneforincomingcall"));
        AdHelper.appItems.add(new CallerAppItem("https://lh3.googleusercontent.com/7mua-iClLBLBw12JBFTOLxTkUQB_0p4HPBsvQayJBfZdV1qhm20aSWO5CnQ9JrAXrTA=s180", "Video Caller ID 2020", "https://play.google.com/store/apps/details?id=obrofen.master.videocallerid"));
        AdHelper.appItems.add(new CallerAppItem("https://lh3.googleusercontent.com/1fwczo0liDOiYjDLjjZSfUtKOdxh1KmMVExw2wwdVjNTzblaHU4pURW9i-M9HNakkLw=s180", "Gujarati Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.gujarativideoringtoneforincomingcall"));
        AdHelper.appItems.add(new CallerAppItem("https://lh3.googleusercontent.com/UQy45IkhtRxlXf5pyKCi2jESX1H66jHZqv5VOi9q-yMn4g9-CS_zHQ3tPnS5f52Gsw=s180", "Feeling Video Ringtone For incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.feelingvideoringtoneforincomingcall"));
        AdHelper.appItems.add(new CallerAppItem("https://lh3.googleusercontent.com/xcfjNZSXPFflAC1B3ZJ6ZsUPZS5QA-UTyz_9PFmrV9T5ctdCjms-aRMYVE6K40Jb2nU=s180", "Video Ringtone Full Screen New", "https://play.google.com/store/apps/details?id=obrofen.master.videoringtonefullscreen"));
        AdHelper.appItems.add(new CallerAppItem("https://lh3.googleusercontent.com/i54sK_k42YZ_fuzM3FOfMelJ6rnXfxLyY7hRBkC-yc7c8YcI2WMtsJLZu-dcG-JLtw=s180", "Tamil Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.tamilvideoringtone"));
        AdHelper.appItems.add(new CallerAppItem("https://lh3.googleusercontent.com/EsxiAWfgPu49YCGnU_tXNj8AkrGU2Z9CfBqUtrMQZ2G3tLwHVeqVPw4rYY4wWlf0TOQ=s180", "Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.videoringtone"));
        AdHelper.appItems.add(new CallerAppItem("https://lh3.googleusercontent.com/CAoEZVZVV1PDsYa0EACTG3QR0CkU3QOXLcvOjU3tvhaXHVDQC5iHgslRC90JCRfIAS7h=s180", "Marathi Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.marathivideoringtone"));
        AdHelper.appItems.add(new CallerAppItem("https://lh3.googleusercontent.com/gEutLSAbhs7gC6X-JQrCekr2pONAJxET_oSKdHQcVcpHvgmJvCpHfidPGuI_RGefEZ4=s180", "Full Screen Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.fullscreenvideoringtone"));
        AdHelper.appItems.add(new CallerAppItem("https://lh3.googleusercontent.com/c7dMNY_BP_pZHNXyJHiOLQoylVDd4T93ClIi_RV_OLYvJ13ov8FddEhbWxolvXozbnQ=s180", "Video Caller Screen", "https://play.google.com/store/apps/details?id=obrofen.master.videocallerscreen"));
        AdHelper.appItems.add(new CallerAppItem("https://lh3.googleusercontent.com/DU7bXxi2F6XA7yAEyZEjXqcfrp2OI_KNhbc2GNYhXKBfyspYCrhwTZcwXGD1VwZgegZ8=s180", "Romantic Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.romanticvideoringtoneforincomingcall"));
        AdHelper.appItems.add(new CallerAppItem("https://lh3.googleusercontent.com/nz1I6pzhdp6XUqUpNtzHMh1vQQnh4u7QrO23eCBT0mATaOZaAY_2X6ocI34onCBKNM4=s180", "Sad Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.sadvideoringtoneforincomingcall"));
         populateGrid(AdHelper.appItems);

        moreAppsText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uri.parse is called at click time, so it uses whatever AdHelper.moreAppsUrl
                // holds then, not when the screen was created.
                Uri uri = Uri.parse(AdHelper.moreAppsUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(CallerStartScreen.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // These run last, after setContentView, so the views exist; findViews must come before
        // setListeners.
        findViews();
        setListeners();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Ad cleanup is delegated to AdHelper when this screen is destroyed, pairing with the
        // banner and interstitial started in onCreate.
        AdHelper.destroyAds();
    }

    protected void onResume() {
        // Does nothing beyond the default behaviour; nothing is refreshed when the screen returns
        // to the foreground.
        super.onResume();
    }
}
