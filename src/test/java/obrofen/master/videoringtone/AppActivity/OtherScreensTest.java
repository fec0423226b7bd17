/*
 * Robolectric tests that drive the splash, start, home, verse-list, settings and alarm screens,
 * using shadow intents, toasts, dialogs and the alarm and notification managers. Time-based steps
 * are tested by advancing the main looper by exact amounts. The two static helpers are shared: one
 * cuts the network and one reads the next started activity. Settings tests check the stored values
 * through Preferences, and the alarm test sends the scheduled PendingIntent so that
 * AlarmVerseReceiver runs.
 */
package obrofen.master.videoringtone.AppActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import obrofen.master.videoringtone.AppStartActivity.AppConst;
import obrofen.master.videoringtone.AppStartActivity.SplashActivity;
import obrofen.master.videoringtone.AppStartActivity.StartActivity;
import obrofen.master.videoringtone.R;
import obrofen.master.videoringtone.Receiver.AlarmVerseReceiver;
import util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Clearing the shadow's active network makes the screens see no connection. Tests that do not
     * call this helper keep Robolectric's default network.
     */
    static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Each call removes one started intent from the queue, so repeated calls see later launches.
     * It returns the target class name, or the action when the intent has no component (for
     * example the chooser), or null when nothing was started.
     */
    static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /**
     * Stepping 2900 ms and then 200 ms more places the launch of the start screen between 2.9 and
     * 3.1 seconds.
     */
    @Test
    public void splashOfflineOpensTheStartAfterThreeSeconds() {
        offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(opened(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(StartActivity.class.getName(), opened(splash));
        assertTrue(splash.isFinishing());
    }

    /**
     * When a network is present, the ads preference is written as 0 on creation and the app-open
     * state moves from 0 to 1 by 3.1 seconds.
     */
    @Test
    public void splashOnlineAsksConsentAndContinuesWhenNoAdLoads() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(0, splash.getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_const", -1));
        assertEquals(0, AppConst.appOpenAdState);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(StartActivity.class.getName(), opened(splash));
        assertEquals(1, AppConst.appOpenAdState);
        // A second read returning null shows that only one navigation happened.
        assertNull("opened once", opened(splash));
        // The extra 3 seconds bring the total to 6.1 seconds, past the 5-second cap, and confirm
        // that no second launch is waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("the 5 s cap finds nothing pending", opened(splash));
    }

    @Test
    public void startOpensHomeAndBlogAndItsExitDialogOnlyFinishesOnExit() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNotNull(start.getSupportActionBar());
        start.findViewById(R.id.home_button).performClick();
        assertEquals(HomeActivity.class.getName(), opened(start));
        start.findViewById(R.id.blogBtn).performClick();
        // The next started intent is read directly here because the blog check needs its data
        // string, not its class.
        assertEquals(AppConst.blogUrl, shadowOf(start).getNextStartedActivity().getDataString());
        start.onOptionsItemSelected(new RoboMenuItem(R.id.action_shareapp));
        assertEquals(Intent.ACTION_CHOOSER, opened(start));

        // Back and navigate-up both show the exit dialog. Cancel and rate-app leave the activity
        // running, and only the finish button ends it.
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());
        start.onSupportNavigateUp();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rateapp).performClick();
        assertFalse(start.isFinishing());
        start.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.finish).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void startOfflineToastsInsteadOfOpening() {
        offline();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.blogBtn).performClick();
        // Two different messages are expected: the blog button and the rate menu item each show
        // their own toast text.
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        start.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // A null result here means neither action started any activity.
        assertNull(opened(start));
    }

    @Test
    public void homeListsReadingTheCategoriesAndSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The list has 13 rows. Row 0 opens reading, row 11 opens the "Mother Verses" category and
        // row 12 opens settings. A null view is passed because only the position is used.
        assertEquals(13, list.getAdapter().getItemCount());
        home.onItemClick(null, 0);
        assertEquals(ReadBibleActivity.class.getName(), opened(home));
        home.onItemClick(null, 11);
        Intent verses = shadowOf(home).getNextStartedActivity();
        assertEquals(VerseActivity.class.getName(), verses.getComponent().getClassName());
        assertEquals("Mother Verses", verses.getStringExtra("verseType"));
        home.onItemClick(null, 12);
        assertEquals(SettingsActivity.class.getName(), opened(home));
    }

    /**
     * Builds a VerseActivity from the given intent and returns its list.
     */
    static RecyclerView verses(Intent intent) {
        return Robolectric.buildActivity(VerseActivity.class, intent).setup().get().findViewById(R.id.recyclerView);
    }

    @Test
    public void verseCategoryListsItsVersesUnknownFallsBackNoneIsEmpty() {
        RecyclerView good = verses(new Intent().putExtra("verseType", "Good Verses"));
        assertEquals(3, good.getAdapter().getItemCount());
        // Measuring and laying out the list creates child rows, so the text of the first verse can
        // be read.
        good.measure(1080, 1920);
        good.layout(0, 0, 1080, 1920);
        assertEquals("Good verse 1", ((TextView) good.getChildAt(0).findViewById(R.id.text)).getText().toString());

        // An unrecognised category type shows the Birthday list, and an intent with no type at all
        // gives an empty adapter.
        RecyclerView unknown = verses(new Intent().putExtra("verseType", "Other"));
        unknown.layout(0, 0, 1080, 1920);
        assertEquals("Birthday verse 1", ((TextView) unknown.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals(0, verses(new Intent()).getAdapter().getItemCount());
    }

    @Test
    public void settingsStoreTheChoicesAndScheduleTheAlarmOnlyWhenSwitchedOn() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preferences prefs = new Preferences(settings);
        ((SeekBar) settings.findViewById(R.id.sizeSeekBar)).setProgress(150);
        // A seek bar progress of 150 is stored as a scale of 1.5. The font size becomes 18 × 1.5 =
        // 27.
        assertEquals(1.5f, prefs.getFontScale(), 0.001f);
        assertEquals(27f, prefs.getFontSize(), 0.001f);
        Spinner spinner = settings.findViewById(R.id.versionSpinner);
        // The selection listener is called directly so the choice is stored at once. Position 1
        // maps to translation number 2.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, new TextView(settings), 1, 1);
        assertEquals(2, prefs.getTranslation());

        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        SwitchCompat alarm = settings.findViewById(R.id.alarmSwitch);
        alarm.setChecked(true);
        assertTrue(prefs.isAlarmOn());
        // Turning the switch on stores the flag and schedules a PendingIntent whose saved intent
        // targets AlarmVerseReceiver.
        assertEquals(AlarmVerseReceiver.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        alarm.setChecked(false);
        assertFalse(prefs.isAlarmOn());

        // A fresh activity restores the stored choices: the switch is off and the spinner is at
        // position 1.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.alarmSwitch)).isChecked());
        assertEquals(1, ((Spinner) again.findViewById(R.id.versionSpinner)).getSelectedItemPosition());
    }

    @Test
    public void alarmPostsADailyVerseOnlyWhileSwitchedOn() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        SwitchCompat alarm = settings.findViewById(R.id.alarmSwitch);
        alarm.setChecked(true);
        // peek keeps the alarm scheduled. The PendingIntent is kept so it can be sent again after
        // the switch is turned off.
        PendingIntent daily = shadowOf(alarms).peekNextScheduledAlarm().operation;
        daily.send();
        // Idling the main looper delivers the broadcast, so the receiver has run before the
        // notification count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(manager).size());
        String text = shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString();
        assertTrue(text, text.startsWith("Inspiring verse "));

        manager.cancelAll();
        alarm.setChecked(false);
        assertNull("the alarm is cancelled", shadowOf(alarms).peekNextScheduledAlarm());
        // Sending the kept intent still delivers the broadcast, but the receiver sees the switch
        // off and posts nothing.
        daily.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());
    }
}
