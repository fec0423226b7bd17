package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The host's start, not a test: under Robolectric it starts the manifest's launcher activity, or
 * the activity class named by -Dactivity, lets it settle, prints the texts it shows and writes a
 * PNG of the screen to target/screens/. It asserts nothing. The user allows every permission that
 * the app asks for.
 *
 * -Dtap=id[:position],... taps the views with those id names in turn (a list's item at the
 * position); a screen that a tap opens is started, and one that a tap finishes goes back to the
 * screen before it. -Dring=number then runs the services that the app started, rings the phone
 * from that number and shows the window that the app puts over the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, name);
        }
        List<Activity> screens = new ArrayList<>();
        screens.add(start(intent));
        String taps = System.getProperty("tap", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            Activity activity = screens.get(screens.size() - 1);
            String[] parts = tap.split(":");
            View view = activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", app.getPackageName()));
            if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                int position = Integer.parseInt(parts[1]);
                list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
            settle();
            System.out.println("tapped " + tap);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (activity.isFinishing()) {
                screens.remove(activity);
            }
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                screens.add(start(next));
            }
        }
        Activity activity = screens.get(screens.size() - 1);
        View root = activity.getWindow().getDecorView().getRootView();
        String screenName = activity.getClass().getSimpleName();
        String ring = System.getProperty("ring", "");
        if (!ring.isEmpty()) {
            runStartedServices(app);
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, ring);
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            settle();
            screenName = runStartedServices(app);
            settle();
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
            root = windows.get(windows.size() - 1);
            System.out.println("the phone rings from " + ring);
        } else {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                System.out.println("it opened: " + next);
            }
        }
        System.out.println("shows " + screenName);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + screenName + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        System.out.println("started " + type.getName());
        return activity;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs each service that the app has asked to start, as Android would, and gives the name of
     * the last one.
     */
    private static String runStartedServices(Application app) throws Exception {
        String name = null;
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, started).create().startCommand(0, 1);
            name = type.getSimpleName();
        }
        return name;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
