/*
 * Runs a closing screen with yes and no buttons, a banner ad, a privacy policy link and a grid of
 * other apps. onCreate removes the title bar, makes the window full-screen, inflates the layout
 * and wires the views. It then refills the shared static list AdHelper.moreApps with fixed entries
 * and shows them through CallerAppsAdapter. Yes finishes with RESULT_OK, and No finishes without
 * setting a result, so the caller receives RESULT_CANCELED. The back key does nothing, so the two
 * buttons are the only way to leave.
 */
package obrofen.master.videoringtone.CallerMasterUI;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import obrofen.master.videoringtone.AdHelper;
import obrofen.master.videoringtone.R;

public class CallerLastScreen extends AppCompatActivity implements View.OnClickListener  {

     /**
      * Created in setupMoreApps over the shared AdHelper.moreApps list.
      */
     private CallerAppsAdapter adapter;

    TextView yesButton;
    TextView noButton;
    private LinearLayout adContainer;
    private TextView privacyPolicyLink;
    RecyclerView moreAppsList;

    RelativeLayout moreAppsHeader;
    TextView moreAppsText;

    /**
     * Must run after setContentView because it looks up views in the inflated layout. The activity
     * itself handles clicks on both buttons through onClick.
     */
    private void setupViews() {
        yesButton = (TextView) findViewById(R.id.yes);
        noButton = (TextView) findViewById(R.id.no);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        // Load ad
        adContainer = findViewById(R.id.ll_ad_container);
        // The banner is placed inside the ll_ad_container layout.
        AdHelper.showBanner(this, adContainer);

        // Privacy Policy click listener
        privacyPolicyLink = findViewById(R.id.privacypolicy);
        privacyPolicyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens only when the device is online and the URL is non-null and
                // non-empty. Both other paths show the same toast.
                if (AdHelper.isOnline( CallerLastScreen.this )) {
                    if (AdHelper.privacyPolicyUrl!= null && !AdHelper.privacyPolicyUrl.equals("")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdHelper.privacyPolicyUrl));
                        startActivity(browserIntent);
                    }else{
                        Toast.makeText(getApplicationContext(),
                                "Please Check Internet Connection",
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please Check Internet Connection",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Four columns laid out vertically, so the twelve entries added in onCreate fill three rows.
     */
    private void setupMoreApps(ArrayList<CallerAppItem> appList) {
        moreAppsList.setLayoutManager( new GridLayoutManager( this, 4, RecyclerView.VERTICAL, false ) );
        adapter = new CallerAppsAdapter(this, appList);
        moreAppsList.setAdapter(adapter);
    }

    /**
     * The empty body drops the back key without calling super, so the screen can only be left with
     * yes or no.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        // A No click skips setResult and finishes, a Yes click sets RESULT_OK and then finishes,
        // and any other id returns without closing.
        int id = view.getId();
        if (id != R.id.no) {
            if (id != R.id.yes) {
                return;
            }
            setResult( RESULT_OK );
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before setContentView or the call throws.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView(R.layout.oneway_end);

        setupViews();

        // This grid must be assigned before setupMoreApps is called, since that method uses it
        // directly.
        this.moreAppsList = (RecyclerView) findViewById(R.id.rv_splash);

        this.moreAppsHeader = (RelativeLayout) findViewById(R.id.rlmoreappshead);
        this.moreAppsText = (TextView) findViewById(R.id.txtMore);

        // The list is static and shared, so clearing it first stops a second onCreate from adding
        // the twelve entries again.
        AdHelper.moreApps.clear();

        // Each entry gives an icon image URL, a display title and a store page link, in that
        // order.
        AdHelper.moreApps.add(new CallerAppItem("https://lh3.googleusercontent.com/elazb4vxb5RgJo4BFY0_wUofUs5-Agl3cWa0BC_f9j7ptF6ePfFk3X9YKRcmretiRh2u=s180", "God Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.godvideoringtoneforincomingcall"));
        AdHelper.moreApps.add( new CallerAppItem( "https://lh3.googleusercontent.com/7mua-iClLBLBw12JBFTOLxTkUQB_0p4HPBsvQayJBfZdV1qhm20aSWO5CnQ9JrAXrTA=s180", "Video Caller ID 2020", "https://play.google.com/store/apps/details?id=obrofen.master.videocallerid" ));
        AdHelper.moreApps.add( new CallerAppItem( "https://lh3.googleusercontent.com/1fwczo0liDOiYjDLjjZSfUtKOdxh1KmMVExw2wwdVjNTzblaHU4pURW9i-M9HNakkLw=s180", "Gujarati Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.gujarativideoringtoneforincomingcall" ));
        AdHelper.moreApps.add( new CallerAppItem( "https://lh3.googleusercontent.com/UQy45IkhtRxlXf5pyKCi2jESX1H66jHZqv5VOi9q-yMn4g9-CS_zHQ3tPnS5f52Gsw=s180", "Feeling Video Ringtone For incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.feelingvideoringtoneforincomingcall" ));
        AdHelper.moreApps.add( new CallerAppItem( "https://lh3.googleusercontent.com/xcfjNZSXPFflAC1B3ZJ6ZsUPZS5QA-UTyz_9PFmrV9T5ctdCjms-aRMYVE6K40Jb2nU=s180", "Video Ringtone Full Screen New", "https://play.google.com/store/apps/details?id=obrofen.master.videoringtonefullscreen" ));
        AdHelper.moreApps.add( new CallerAppItem( "https://lh3.googleusercontent.com/i54sK_k42YZ_fuzM3FOfMelJ6rnXfxLyY7hRBkC-yc7c8YcI2WMtsJLZu-dcG-JLtw=s180", "Tamil Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.tamilvideoringtone" ));
        AdHelper.moreApps.add( new CallerAppItem( "https://lh3.googleusercontent.com/EsxiAWfgPu49YCGnU_tXNj8AkrGU2Z9CfBqUtrMQZ2G3tLwHVeqVPw4rYY4wWlf0TOQ=s180", "Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.videoringtone" ));
        AdHelper.moreApps.add( new CallerAppItem( "https://lh3.googleusercontent.com/CAoEZVZVV1PDsYa0EACTG3QR0CkU3QOXLcvOjU3tvhaXHVDQC5iHgslRC90JCRfIAS7h=s180", "Marathi Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.marathivideoringtone" ));
        AdHelper.moreApps.add( new CallerAppItem( "https://lh3.googleusercontent.com/gEutLSAbhs7gC6X-JQrCekr2pONAJxET_oSKdHQcVcpHvgmJvCpHfidPGuI_RGefEZ4=s180", "Full Screen Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.fullscreenvideoringtone" ));
        AdHelper.moreApps.add( new CallerAppItem( "https://lh3.googleusercontent.com/c7dMNY_BP_pZHNXyJHiOLQoylVDd4T93ClIi_RV_OLYvJ13ov8FddEhbWxolvXozbnQ=s180", "Video Caller Screen", "https://play.google.com/store/apps/details?id=obrofen.master.videocallerscreen" ));
        AdHelper.moreApps.add( new CallerAppItem( "https://lh3.googleusercontent.com/DU7bXxi2F6XA7yAEyZEjXqcfrp2OI_KNhbc2GNYhXKBfyspYCrhwTZcwXGD1VwZgegZ8=s180", "Romantic Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.romanticvideoringtoneforincomingcall" ));
        AdHelper.moreApps.add( new CallerAppItem( "https://lh3.googleusercontent.com/nz1I6pzhdp6XUqUpNtzHMh1vQQnh4u7QrO23eCBT0mATaOZaAY_2X6ocI34onCBKNM4=s180", "Sad Video Ringtone For Incoming Call", "https://play.google.com/store/apps/details?id=obrofen.master.sadvideoringtoneforincomingcall" ));

        setupMoreApps(AdHelper.moreApps);

        // Opens AdHelper.moreAppsUrl. If no installed app can handle the VIEW intent,
        // ActivityNotFoundException is caught and a toast is shown instead of crashing.
        this.moreAppsText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri parse = Uri.parse( AdHelper.moreAppsUrl);
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                try {
                    CallerLastScreen.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText( CallerLastScreen.this, "Something went wrong!", Toast.LENGTH_LONG ).show();
                }
            }
        });

    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
