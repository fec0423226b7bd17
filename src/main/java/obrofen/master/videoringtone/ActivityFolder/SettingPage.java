/*
 * Settings screen with four on/off options, each an ImageView that swaps between a pressed and an
 * unpressed checkbox drawable. onCreate binds views, shows a banner, sizes and places the four
 * toggles, reads each flag from AppConfig.prefs and draws its current state. Each click handler
 * flips its flag, redraws the image and commits the new value at once, keeping the stored
 * preferences and the in-memory booleans in step. The keys are "onoff", "flash", "bsilent" and
 * "bauto".
 */
package obrofen.master.videoringtone.ActivityFolder;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import obrofen.master.videoringtone.AdHelper;
import obrofen.master.videoringtone.AppConfig;
import obrofen.master.videoringtone.R;

public class SettingPage extends AppCompatActivity {
    private LinearLayout adContainer;
    ImageView autoVolumeToggle;
    TextView autoLabel;
    ImageView backButton;
    /**
     * Each of the four boolean fields holds the in-memory copy of one stored preference, and it is
     * the only state its click handler reads when choosing the next image.
     */
    boolean autoVolumeEnabled;
    Context context = this;
    ImageView flashIcon;
    ImageView flashToggle;
    TextView flashLabel;
    boolean flashEnabled;
    ImageView onOffToggle;
    boolean onOffEnabled;
    RelativeLayout row1;
    RelativeLayout row2;
    RelativeLayout row3;
    RelativeLayout row4;
    ImageView serviceIcon;
    TextView serviceOnLabel;
    ImageView silentIcon;
    ImageView silentToggle;
    TextView silentLabel;
    boolean silentEnabled;
    TextView titleText;
    /**
     * One params object is shared by all four toggles, so any later change to it affects every one
     * of them.
     */
    RelativeLayout.LayoutParams toggleLayoutParams;
    Typeface typeface;
    ImageView volumeIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.setting_page);
        this.typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        initViews();

        adContainer = findViewById(R.id.ll_ad_container);
        AdHelper.showBanner(this, adContainer);

        // The size comes from AppConfig.createLayoutParams; the two rules then pin each toggle to
        // the right edge of its row, centred vertically.
        toggleLayoutParams = AppConfig.createLayoutParams(65, 65, this.context);
        toggleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        toggleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.onOffToggle.setLayoutParams(toggleLayoutParams);
        this.flashToggle.setLayoutParams(toggleLayoutParams);
        this.silentToggle.setLayoutParams(toggleLayoutParams);
        this.autoVolumeToggle.setLayoutParams(toggleLayoutParams);
        // Constructed before the reads below go through AppConfig.prefs.
        new AppConfig(this.context);
        this.autoVolumeEnabled = AppConfig.prefs.getBoolean("bauto", false);
        this.silentEnabled = AppConfig.prefs.getBoolean("bsilent", false);
        // The service switch defaults to on when nothing is stored, while the other three default
        // to off.
        this.onOffEnabled = AppConfig.prefs.getBoolean("onoff", true);
        this.flashEnabled = AppConfig.prefs.getBoolean("flash", false);
        this.autoVolumeToggle.setImageResource(this.autoVolumeEnabled ? R.drawable.checkbox_press : R.drawable.checkbox_unpress);
        this.silentToggle.setImageResource(this.silentEnabled ? R.drawable.checkbox_press : R.drawable.checkbox_unpress);
        this.flashToggle.setImageResource(this.flashEnabled ? R.drawable.checkbox_press : R.drawable.checkbox_unpress);
        int i = this.onOffEnabled ? R.drawable.checkbox_press : R.drawable.checkbox_unpress;
        this.onOffToggle.setImageResource(i);
        this.onOffToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i;
                ImageView toggle = SettingPage.this.onOffToggle;
                // The image is chosen from the state before the flip: if the flag was true the
                // unpressed box is shown, then the flag becomes false and false is committed.
                if (SettingPage.this.onOffEnabled) {
                    i = R.drawable.checkbox_unpress;
                } else {
                    i = R.drawable.checkbox_press;
                }
                toggle.setImageResource(i);
                SettingPage.this.onOffEnabled = !SettingPage.this.onOffEnabled;
                AppConfig.editor.putBoolean("onoff", SettingPage.this.onOffEnabled);
                // commit writes synchronously, so the value is stored before the handler returns.
                AppConfig.editor.commit();
            }
        });
        this.flashToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i;
                ImageView toggle = SettingPage.this.flashToggle;
                if (SettingPage.this.flashEnabled) {
                    i = R.drawable.checkbox_unpress;
                } else {
                    i = R.drawable.checkbox_press;
                }
                toggle.setImageResource(i);
                SettingPage.this.flashEnabled = !SettingPage.this.flashEnabled;
                // Same pattern as the service switch, stored under "flash".
                AppConfig.editor.putBoolean("flash", SettingPage.this.flashEnabled);
                AppConfig.editor.commit();
            }
        });
        this.silentToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i;
                ImageView toggle = SettingPage.this.silentToggle;
                if (SettingPage.this.silentEnabled) {
                    i = R.drawable.checkbox_unpress;
                } else {
                    i = R.drawable.checkbox_press;
                }
                toggle.setImageResource(i);
                SettingPage.this.silentEnabled = !SettingPage.this.silentEnabled;
                // Same pattern, stored under "bsilent".
                AppConfig.editor.putBoolean("bsilent", SettingPage.this.silentEnabled);
                AppConfig.editor.commit();
            }
        });
        this.autoVolumeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i;
                ImageView toggle = SettingPage.this.autoVolumeToggle;
                if (SettingPage.this.autoVolumeEnabled) {
                    i = R.drawable.checkbox_unpress;
                } else {
                    i = R.drawable.checkbox_press;
                }
                toggle.setImageResource(i);
                SettingPage.this.autoVolumeEnabled = !SettingPage.this.autoVolumeEnabled;
                // Same pattern, stored under "bauto".
                AppConfig.editor.putBoolean("bauto", SettingPage.this.autoVolumeEnabled);
                AppConfig.editor.commit();
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts like the system back key and then finishes the activity.
                SettingPage.this.onBackPressed();
                finish();
            }
        });
    }

    /**
     * Binds every view of the layout and applies the font to the title and the four labels, so the
     * typeface must be loaded before it runs.
     */
    public void initViews() {
        this.onOffToggle = (ImageView) findViewById(R.id.btnonoff);
        this.flashToggle = (ImageView) findViewById(R.id.btnflash);
        this.silentToggle = (ImageView) findViewById(R.id.btnsilent);
        this.autoVolumeToggle = (ImageView) findViewById(R.id.btnautovol);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.row1 = (RelativeLayout) findViewById(R.id.r1);
        this.row2 = (RelativeLayout) findViewById(R.id.r2);
        this.row3 = (RelativeLayout) findViewById(R.id.r3);
        this.row4 = (RelativeLayout) findViewById(R.id.r4);
        this.flashIcon = (ImageView) findViewById(R.id.flash);
        this.volumeIcon = (ImageView) findViewById(R.id.volume);
        this.silentIcon = (ImageView) findViewById(R.id.silent);
        this.serviceIcon = (ImageView) findViewById(R.id.service);
        this.titleText = (TextView) findViewById(R.id.text);
        this.serviceOnLabel = (TextView) findViewById(R.id.servieon);
        this.flashLabel = (TextView) findViewById(R.id.flashonoff);
        this.silentLabel = (TextView) findViewById(R.id.Silent);
        this.autoLabel = (TextView) findViewById(R.id.auto);
        this.titleText.setTypeface(this.typeface);
        this.serviceOnLabel.setTypeface(this.typeface);
        this.flashLabel.setTypeface(this.typeface);
        this.silentLabel.setTypeface(this.typeface);
        this.autoLabel.setTypeface(this.typeface);
    }
}
