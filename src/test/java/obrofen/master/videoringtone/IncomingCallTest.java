/*
 * Drives the incoming-call path end to end on Robolectric: settings, block list, the phone-state
 * service and the caller overlay. Each test sets stored preferences through AppConfig.editor, then
 * makes the phone ring through phoneRings(). It then checks which services were started or
 * stopped, what the overlay view shows, and how the ringer mode and music volume change and are
 * restored. Contacts and their numbers come from FakeProviders, which setUp() reinstalls so no
 * test sees another's contacts.
 */
package obrofen.master.videoringtone;

import static obrofen.master.videoringtone.StartScreensTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import obrofen.master.videoringtone.ActivityFolder.ContactBlockPage;
import obrofen.master.videoringtone.ActivityFolder.SettingPage;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    /**
     * Used to grant permissions and to read the queues of started and stopped services.
     */
    Application app;
    ShadowApplication shadowApp;
    /**
     * Lets tests set the ringer mode and music volume before a call and check them afterwards.
     */
    AudioManager audio;

    @Before
    public void setUp() {
        FakeProviders.install();
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Granted before any service starts, so the phone-state path runs as it would with these
        // permissions.
        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Every test starts from normal ringer mode, so a later silent or restored mode can only
        // come from the code under test.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Runs before any test reads or writes through AppConfig.prefs and AppConfig.editor.
        new AppConfig(app);
        // Each test is a fresh start of the app, whose first ringing call saves the ringer mode.
        MyCallScreenService.firstCall = true;
    }

    /**
     * Gives the resource id the ImageView's drawable was created from, so it can be compared with
     * R.drawable values.
     */
    static int imageOf(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Each toggle's stored value must flip on a tap and its image must show the new state. The
     * getBoolean default is true only for "onoff" (i == 0), matching its pressed image on a fresh
     * start. A second SettingPage then has to show the flipped values: onoff off and auto volume
     * on.
     */
    @Test
    public void settingsShowTheStoredStateAndEachTapFlipsIt() {
        SettingPage settings = Robolectric.buildActivity(SettingPage.class).setup().get();
        assertEquals(R.drawable.checkbox_press, imageOf(settings, R.id.btnonoff));
        assertEquals(R.drawable.checkbox_unpress, imageOf(settings, R.id.btnflash));
        // toggles[i] and keys[i] are parallel: the view and the preference key it writes.
        int[] toggles = {R.id.btnonoff, R.id.btnflash, R.id.btnsilent, R.id.btnautovol};
        String[] keys = {"onoff", "flash", "bsilent", "bauto"};
        for (int i = 0; i < toggles.length; i++) {
            boolean before = AppConfig.prefs.getBoolean(keys[i], i == 0);
            click(settings, toggles[i]);
            assertEquals(!before, AppConfig.prefs.getBoolean(keys[i], i == 0));
            assertEquals(before ? R.drawable.checkbox_unpress : R.drawable.checkbox_press, imageOf(settings, toggles[i]));
        }
        SettingPage again = Robolectric.buildActivity(SettingPage.class).setup().get();
        assertEquals(R.drawable.checkbox_unpress, imageOf(again, R.id.btnonoff));
        assertEquals(R.drawable.checkbox_press, imageOf(again, R.id.btnautovol));
    }

    /**
     * Answers the contact picker that the button starts, giving RESULT_OK and the contact URI as
     * the picked data.
     */
    static void block(ContactBlockPage page, android.net.Uri contact) {
        click(page, R.id.btncontact);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
    }

    /**
     * Both numbers are stored as their last ten digits: "+44 (20) 7946-0958" becomes "2079460958",
     * and "0 20 7946 0959" becomes "2079460959". Entries use keys c0, c1… with csize as the count.
     * A number already listed only shows a toast. A contact without a phone adds nothing, so csize
     * stays 2.
     */
    @Test
    public void blockListAddsNormalisedNumbersOnceEach() {
        ContactBlockPage page = Robolectric.buildActivity(ContactBlockPage.class).setup().get();
        block(page, FakeProviders.contact("1", "Spam", "+44 (20) 7946-0958"));
        assertEquals(1, AppConfig.prefs.getInt("csize", 0));
        assertEquals("2079460958", AppConfig.prefs.getString("c0", null));
        assertEquals(1, ((ListView) page.findViewById(R.id.list)).getAdapter().getCount());
        block(page, FakeProviders.contact("4", "Trunk", "0 20 7946 0959"));
        assertEquals("2079460959", AppConfig.prefs.getString("c1", null));

        block(page, FakeProviders.contact("2", "Spam again", "2079460958"));
        assertEquals("Already In Block List...", ShadowToast.getTextOfLatestToast());
        block(page, FakeProviders.contact("3", "No phone", null));
        assertEquals(2, AppConfig.prefs.getInt("csize", 0));
    }

    /**
     * The phone rings: the call state changes, ServiceAllOn's receiver hears the phone-state
     * broadcast and its listener is told the state on registering, as Android does.
     */
    void phoneRings(int state, String number) {
        // The call state is set before the service starts, so the listener it registers is told
        // RINGING at once.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        // Start flags 0, start id 1.
        Robolectric.buildService(ServiceAllOn.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Delivers the broadcast and any work posted to the main thread before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void ringingShowsTheCallerOverlayAndIdleEndsIt() {
        FakeProviders.contact("9", "Ann", "+919876543210");
        // The stored "9876543210" is the ten-digit tail of the ringing "+919876543210", so this
        // caller gets the per-contact entry ind0 rather than the general video.
        AppConfig.editor.putInt("psize", 1).putString("pc0", "9876543210").putString("ind0", ChoosingTest.PACKAGE + "2131623937").commit();
        phoneRings(TelephonyManager.CALL_STATE_RINGING, "+919876543210");
        assertEquals(MyCallScreenService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        // A ringing call silences the ringer while the overlay plays.
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        ServiceController<MyCallScreenService> overlay = Robolectric.buildService(MyCallScreenService.class).create();
        View root = overlay.get().rootView;
        assertEquals("Ann", ((TextView) root.findViewById(R.id.setName)).getText().toString());
        assertEquals("+919876543210", ((TextView) root.findViewById(R.id.setnumber)).getText().toString());
        // The contact's own video is a GIF resource.
        assertEquals(View.VISIBLE, root.findViewById(R.id.setgif).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.videoView).getVisibility());
        assertNotNull("overlay added", root.getParent());

        // Android tells the end of a call with an empty number (Robolectric's setCallState gives null).
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getListener().onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        assertEquals(MyCallScreenService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        // Destroying the overlay service is what restores the ringer mode and detaches the overlay
        // view, as the next two asserts check.
        overlay.destroy();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertNull("overlay removed", root.getParent());
    }

    /**
     * Drains the whole started-service queue and counts only the overlay service. A later call
     * therefore counts only starts since the previous drain: a queue of [ServiceAllOn,
     * MyCallScreenService] gives 1.
     */
    int overlayStarts() {
        int starts = 0;
        Intent started;
        while ((started = shadowApp.getNextStartedService()) != null) {
            starts += started.getComponent().getClassName().equals(MyCallScreenService.class.getName()) ? 1 : 0;
        }
        return starts;
    }

    /**
     * A repeated broadcast for the same ringing call must not start a second overlay. After
     * switching off and on, a new ringing number is heard exactly once, so each drain counts 1.
     */
    @Test
    public void oneListenerHearsEachCallHoweverManyBroadcastsCome() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        phoneRings(TelephonyManager.CALL_STATE_RINGING, "5550199");
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, overlayStarts());

        // Switched off, the next broadcast stops the listening; switched on, the next call is heard once.
        AppConfig.editor.putBoolean("onoff", false).commit();
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        AppConfig.editor.putBoolean("onoff", true).commit();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550188");
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, overlayStarts());
    }

    /**
     * With "bauto" on, music is set to 20% of the maximum 600 ms after the video is prepared: a
     * maximum of 15 gives 15 * 20 / 100 = 3. After the overlay ends, the earlier volume 5 and the
     * vibrate ringer mode must come back. The ringer mode was saved on this first call.
     */
    @Test
    public void callEndRestoresTheRingerModeAndTheMusicVolume() {
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        AppConfig.editor.putBoolean("bauto", true).putString("sel", ChoosingTest.PACKAGE + R.raw.video1).commit();
        phoneRings(TelephonyManager.CALL_STATE_RINGING, "5550199");
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        ServiceController<MyCallScreenService> overlay = Robolectric.buildService(MyCallScreenService.class).create();
        VideoView video = overlay.get().rootView.findViewById(R.id.videoView);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // onPrepared is called by hand, and the looper is advanced past the delayed volume change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 20 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        overlay.destroy();
        // Four seconds cover the delayed restore steps that run after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    @Test
    public void unknownCallerGetsTheGeneralVideoAndNoName() {
        // No contact is registered, so the phone lookup finds no name and the general video from
        // "sel" is used. profiletheme 2 picks the third picture, a3.png.
        AppConfig.editor.putString("sel", ChoosingTest.PACKAGE + "2131623938").putInt("profiletheme", 2).putString("bg", "w3.png").commit();
        phoneRings(TelephonyManager.CALL_STATE_RINGING, "5550199");
        View root = Robolectric.buildService(MyCallScreenService.class).create().get().rootView;
        assertEquals(View.GONE, root.findViewById(R.id.setName).getVisibility());
        VideoView video = root.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(ChoosingTest.PACKAGE + "2131623938", shadowOf(video).getVideoPath());
        // The picture chosen third in the list, and the chosen background.
        assertTrue(glideModel(root, R.id.imgprofile).endsWith("profiletheme/a3.png"));
        // The background model is read only after the main looper has run its pending work.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(glideModel(root, R.id.setbg).endsWith("bg/w3.png"));
    }

    /**
     * Reads the Glide request tagged on the view and, by reflection, its "model" field: the path
     * that was loaded. String.valueOf turns a null model into "null", which no suffix check
     * matches.
     */
    static String glideModel(View root, int id) {
        Object request = root.findViewById(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Object model = org.robolectric.util.ReflectionHelpers.getField(request, "model");
        return String.valueOf(model);
    }

    /**
     * The formatted number "+91 98765-43210" still matches the blocked ten digits. The overlay
     * service is stopped rather than started, and the ringer is not touched.
     */
    @Test
    public void blockedCallerIsEndedWithoutOverlay() {
        AppConfig.editor.putInt("csize", 1).putString("c0", "9876543210").commit();
        phoneRings(TelephonyManager.CALL_STATE_RINGING, "+91 98765-43210");
        assertEquals(MyCallScreenService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals(0, overlayStarts());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    /**
     * With "onoff" false, a ringing call neither starts the overlay nor changes the ringer mode.
     */
    @Test
    public void switchedOffShowsNothing() {
        AppConfig.editor.putBoolean("onoff", false).commit();
        phoneRings(TelephonyManager.CALL_STATE_RINGING, "5550199");
        assertEquals(0, overlayStarts());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }
}
