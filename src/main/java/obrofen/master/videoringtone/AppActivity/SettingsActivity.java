/*
 * Settings screen that edits values held in Preferences and schedules or cancels the daily verse
 * alarm. onCreate loads the stored font scale, spacing scale, translation index and alarm flag
 * into the widgets, then attaches listeners that write each change back at once, with no separate
 * save step. The alarm switch builds a broadcast PendingIntent for AlarmVerseReceiver and hands it
 * to AlarmManager. The options menu offers contact, rating and sharing, the last two only when
 * isOnline reports a network; leaving the screen, by back key or toolbar arrow, calls show on
 * SplashActivity.startupAd.
 */
package obrofen.master.videoringtone.AppActivity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

import obrofen.master.videoringtone.AppStartActivity.SplashActivity;
import obrofen.master.videoringtone.Receiver.AlarmVerseReceiver;

import util.TranslationList;
import util.Preferences;
import obrofen.master.videoringtone.R;

public class SettingsActivity extends AppCompatActivity {
    RelativeLayout adLayout;
    SwitchCompat alarmSwitch;
    SeekBar sizeSeekBar;
    TextView sizeValue;
    SeekBar spacingSeekBar;
    TextView spacingValue;
    Spinner versionSpinner;

    /**
     * Reports true when the active network is connected or connecting; no active network at all
     * counts as offline.
     */
    public boolean isOnline() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Any exception from the ad call is swallowed, so a failure there does not stop the screen
        // from closing; finish has already run.
        try {
            SplashActivity.startupAd.show(this);
        } catch (Exception unused) {
        }
    }

    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        adLayout = findViewById(R.id.adLayout);
        // Same guard as in onBackPressed: a failing banner load leaves the screen usable.
        try {
            SplashActivity.startupAd.loadBanner(this, adLayout);
        } catch (Exception unused) {
        }
        final Preferences preferences = new Preferences(this);
        sizeSeekBar = findViewById(R.id.sizeSeekBar);
        spacingSeekBar = findViewById(R.id.spacingSeekBar);
        sizeValue = findViewById(R.id.sizeValue);
        spacingValue = findViewById(R.id.spacingValue);
        // Scales are stored as floats and shown as percentages: 1.0 becomes progress 100 and 1.25
        // becomes 125; the cast truncates, so 0.999 gives 99.
        sizeSeekBar.setProgress((int) (preferences.getFontScale() * 100.0f));
        spacingSeekBar.setProgress((int) (preferences.getSpacingScale() * 100.0f));
        spacingValue.setText(spacingSeekBar.getProgress() + "");
        sizeValue.setText(sizeSeekBar.getProgress() + "");
        versionSpinner = findViewById(R.id.versionSpinner);
        alarmSwitch = findViewById(R.id.alarmSwitch);
        // The spinner shows these Integer values as text; the chosen value is stored under
        // KEY_TRANSLATION and its position under KEY_TRANSLATION_INDEX, which also restores the
        // selection, so both depend on TranslationList keeping the same order.
        final ArrayList<Integer> names = TranslationList.getNames();
        versionSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item, names));
        versionSpinner.setSelection(preferences.getTranslationIndex());
        if (preferences.isAlarmOn()) {
            alarmSwitch.setChecked(true);
        } else {
            alarmSwitch.setChecked(false);
        }
        // A Spinner also reports the initial selection once it is laid out, which rewrites the
        // same two stored values.
        versionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            // Child 0 of the spinner is the view showing the selected item; it is restyled on each
            // selection.
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                ((TextView) adapterView.getChildAt(0)).setTextSize(12.0f);
                preferences.putInt(Preferences.KEY_TRANSLATION, names.get(i));
                preferences.putInt(Preferences.KEY_TRANSLATION_INDEX, i);
            }
        });
        // Attached after the setProgress calls above, so loading the stored values does not write
        // them back.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // Writes on every progress step, including while dragging; progress 80 stores 0.8.
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                preferences.putFloat(Preferences.KEY_FONT_SCALE, ((float) i) / 100.0f);
                SettingsActivity.this.sizeValue.setText(i + "");
            }
        });
        spacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                preferences.putFloat(Preferences.KEY_SPACING_SCALE, ((float) i) / 100.0f);
                SettingsActivity.this.spacingValue.setText(i + "");
            }
        });
        // Attached after setChecked above, so restoring the stored flag neither schedules nor
        // cancels the alarm; only later changes do.
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                preferences.putBoolean(Preferences.KEY_ALARM, z);
                // The first trigger comes from the stored alarm time. From API 31 a PendingIntent
                // must declare its mutability, so the flag passed depends on SDK_INT. Switching off
                // cancels the alarm through an equal PendingIntent.
                PendingIntent daily = PendingIntent.getBroadcast(SettingsActivity.this, TranslationList.ALARM_REQUEST_CODE, new Intent(SettingsActivity.this, AlarmVerseReceiver.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
                if (z) {
                    // Daily verse alarm, repeating every 24 hours
                    ((AlarmManager) SettingsActivity.this.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, preferences.getAlarmMillis(), AlarmManager.INTERVAL_DAY, daily);
                } else {
                    ((AlarmManager) SettingsActivity.this.getSystemService("alarm")).cancel(daily);
                }
            }
        });
    }

    /**
     * The same options menu resource is used by VerseActivity.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options, menu);
        return true;
    }

    /**
     * Every handled item returns true; ids not matched here go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // android.R.id.home is the toolbar's up arrow. It behaves like the back key, ad included.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.contactUs) {
            // The message/rfc822 type limits the chooser to apps that handle mail; if none can be
            // started, the exception is caught and the item still counts as handled.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("message/rfc822");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@app.example"});
            intent.putExtra("android.intent.extra.SUBJECT", "");
            intent.putExtra("android.intent.extra.TEXT", "");
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."));
                return true;
            } catch (ActivityNotFoundException unused) {
                return true;
            }
        } else if (itemId == R.id.rateUs) {
            if (isOnline()) {
                // Opens the store page for this package; NEW_TASK starts it as a separate task,
                // and offline the user only gets a centered toast.
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return true;
        } else if (itemId != R.id.shareApp) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            if (isOnline()) {
                // The shared text is a fixed message followed by the package name; offline shows
                // the same centered toast as rating.
                Intent intent3 = new Intent("android.intent.action.SEND");
                intent3.setType("text/plain");
                StringBuilder sb = new StringBuilder();
                sb.append("Hi! I'm using a King James Bible - Holy Verse. Check it out:http://play.google.com/store/apps/details?id=");
                sb.append(getPackageName());
                intent3.putExtra("android.intent.extra.TEXT", sb.toString());
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Intent.createChooser(intent3, "Share with Friends"));
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return true;
        }
    }
}
