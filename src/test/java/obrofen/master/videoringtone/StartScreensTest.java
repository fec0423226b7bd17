/*
 * Checks the app's entry screens on Robolectric: the launcher start screen, the exit screen and
 * the home screen with its permissions and navigation buttons. Each test builds an activity, taps
 * views through click(), which IncomingCallTest also uses, and reads the activities it started
 * from its shadow. Started intents are taken from a queue, so each getNextStartedActivity() call
 * returns the next one in the order the taps caused them.
 */
package obrofen.master.videoringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import obrofen.master.videoringtone.ActivityFolder.BackgroundPage;
import obrofen.master.videoringtone.ActivityFolder.BtnCallTheme;
import obrofen.master.videoringtone.ActivityFolder.ContactBlockPage;
import obrofen.master.videoringtone.ActivityFolder.ProfileThemeList;
import obrofen.master.videoringtone.ActivityFolder.SettingPage;
import obrofen.master.videoringtone.ActivityFolder.VideoSelect;
import obrofen.master.videoringtone.CallerMasterUI.CallerLastScreen;
import obrofen.master.videoringtone.CallerMasterUI.CallerStartScreen;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * The package's launcher intent, so the start screen is built as the launcher would open it.
     */
    static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /**
     * A null active network makes the app see no connection.
     */
    static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Idling after the click runs posted work, so started activities and toasts are recorded
     * before the caller asserts.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView creates its item views only once measured and laid out. An exact 1080×1920
     * pass makes the first item exist, and getChildAt(0) gives null if the adapter is empty.
     */
    static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /**
     * Tapping the first item of the 12-item horizontal strip opens the first app link. Back opens
     * the exit screen for result with request code 3, and a RESULT_OK answer finishes the start
     * screen.
     */
    @Test
    public void launcherStartsTheApplicationAndTheEntryScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Myapplication);
        CallerStartScreen screen = Robolectric.buildActivity(CallerStartScreen.class, launcherIntent()).setup().get();
        ShadowActivity shadow = shadowOf(screen);

        RecyclerView strip = screen.findViewById(R.id.rv_splash);
        assertEquals(12, strip.getAdapter().getItemCount());
        GridLayoutManager layout = (GridLayoutManager) strip.getLayoutManager();
        assertEquals(1, layout.getSpanCount());
        assertEquals(RecyclerView.HORIZONTAL, layout.getOrientation());
        firstRow(strip).performClick();
        assertEquals(AdHelper.appItems.get(0).getLink(), shadow.getNextStartedActivity().getDataString());

        click(screen, R.id.erprivacy);
        assertEquals(AdHelper.privacyPolicyUrl, shadow.getNextStartedActivity().getDataString());
        click(screen, R.id.startapps);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(screen, R.id.txtMore);
        assertEquals(AdHelper.moreAppsUrl, shadow.getNextStartedActivity().getDataString());

        screen.onBackPressed();
        ShadowActivity.IntentForResult exit = shadow.getNextStartedActivityForResult();
        assertEquals(CallerLastScreen.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(3, exit.requestCode);
        shadow.receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    /**
     * With no network, the privacy tap starts no activity and only shows the toast.
     */
    @Test
    public void privacyOfflineShowsTheToastAndOpensNothing() {
        offline();
        CallerStartScreen screen = Robolectric.buildActivity(CallerStartScreen.class).setup().get();
        click(screen, R.id.erprivacy);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Back alone leaves the exit screen open. "Yes" finishes it with RESULT_OK, which the start
     * screen acts on. "No" finishes a second instance with RESULT_CANCELED.
     */
    @Test
    public void exitScreenYesConfirmsNoReturnsBackIsSwallowed() {
        CallerLastScreen exit = Robolectric.buildActivity(CallerLastScreen.class).setup().get();
        RecyclerView grid = exit.findViewById(R.id.rv_splash);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(12, grid.getAdapter().getItemCount());
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        click(exit, R.id.privacypolicy);
        assertEquals(AdHelper.privacyPolicyUrl, shadowOf(exit).getNextStartedActivity().getDataString());
        click(exit, R.id.yes);
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());

        CallerLastScreen stay = Robolectric.buildActivity(CallerLastScreen.class).setup().get();
        click(stay, R.id.no);
        assertTrue(stay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stay).getResultCode());
    }

    /**
     * Setup alone starts ServiceAllOn and requests permissions under code 100, CAMERA among them.
     */
    @Test
    public void homeAsksItsPermissionsStartsTheServiceAndOpensEachScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        assertEquals(ServiceAllOn.class.getName(), shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));

        // The overlay op is allowed here, so the first screen opened is the notification-listener
        // prompt of onResume.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadow.getNextStartedActivity().getAction());

        // buttons[i] must open screens[i]. The queue order depends on the notification prompt
        // already having been taken above.
        int[] buttons = {R.id.offlinevideo, R.id.selectbtns, R.id.selecttheme, R.id.btnbackground, R.id.btnsettings, R.id.btncontactblock};
        Class<?>[] screens = {VideoSelect.class, BtnCallTheme.class, ProfileThemeList.class, BackgroundPage.class, SettingPage.class, ContactBlockPage.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        // The video picker is started for result with request code 1.
        click(home, R.id.btnselectvideo);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
    }

    /**
     * results[1] = -1 is PackageManager.PERMISSION_DENIED, and the zero entries are
     * PERMISSION_GRANTED, so one refusal among grants must finish home. This needs at least two
     * requested permissions.
     */
    @Test
    public void refusingAPermissionClosesHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        results[1] = -1;
        home.onRequestPermissionsResult(100, asked, results);
        assertTrue(home.isFinishing());
    }
}
