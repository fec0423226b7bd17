/*
 * Runs the home screen: on each creation it records consent, shows a banner ad, starts
 * ServiceAllOn, asks for the overlay and runtime permissions, and wires each image button to open
 * another screen, mostly followed by an interstitial ad. A video picked from the gallery comes
 * back through onActivityResult, which turns its content Uri into a file path and hands it to
 * PreviewPage as the "selvideo" extra. Preferences come from AppConfig's static prefs and editor,
 * which initPrefs copies into fields. Every resume checks whether the app is an enabled
 * notification listener and opens that settings screen if it is not.
 */
package obrofen.master.videoringtone;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AudienceNetworkAds;

import java.lang.reflect.Method;

import obrofen.master.videoringtone.ActivityFolder.BackgroundPage;
import obrofen.master.videoringtone.ActivityFolder.BtnCallTheme;
import obrofen.master.videoringtone.ActivityFolder.ContactBlockPage;
import obrofen.master.videoringtone.ActivityFolder.ProfileThemeList;
import obrofen.master.videoringtone.ActivityFolder.SettingPage;
import obrofen.master.videoringtone.ActivityFolder.VideoSelect;
import obrofen.master.videoringtone.AdapterFol.PreviewPage;

public class MainActivity extends AppCompatActivity {

    /**
     * Bound to this activity when the instance is created, and used for AppConfig calls, messages
     * and intents.
     */
    Context context=this;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ImageView selectVideoButton,settingsButton,contactBlockButton;
    private ImageView themeButton,callThemeButton,backgroundButton,offlineVideoButton;
    /**
     * All five are requested together with request code 100, but onCreate only checks four of them
     * before asking; a missing storage permission on its own does not start the request.
     */
    String permissions[] = new String[]{Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CONTACTS,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    /**
     * Compared in onActivityResult to tell a gallery pick apart from the request code 3 result.
     */
    private int pickVideoRequestCode=1;

    private LinearLayout adContainer;

    /**
     * Calls the platform's checkOp(int, int, String) through reflection, passing op 24, the
     * calling uid and this package name.
     */
    public static boolean hasOverlayPermission(Context applicationContext) {
        boolean canDraw = false;
        try {
            AppOpsManager manager = (AppOpsManager) applicationContext.getSystemService(Context.APP_OPS_SERVICE);
            // getMethod throws if the signature is absent, and the catch below turns that into
            // false.
            Method dispatchMethod = AppOpsManager.class.getMethod("checkOp", new Class[]{int.class, int.class, String.class});
            //AppOpsManager#OP_SYSTEM_ALERT_WINDOW = 24
            int result = (int) dispatchMethod.invoke(manager, 24, Binder.getCallingUid(), applicationContext.getApplicationContext().getPackageName());
            // Only MODE_ALLOWED counts as granted; ignored, errored or default modes all give
            // false.
            canDraw = result == AppOpsManager.MODE_ALLOWED;

        } catch (Exception e) {
           canDraw=false;
        }

        return canDraw;
    }

    /**
     * Constructs AppConfig with this activity first and then copies its static prefs and editor
     * into the local fields.
     */
    public void initPrefs(){

        new AppConfig(context);
        prefs=AppConfig.prefs;
        prefsEditor=AppConfig.editor;
    }

    /**
     * Opens the system overlay settings page for this package without waiting for a result, so the
     * check simply runs again on the next onCreate.
     */
    public void  requestOverlayPermission(){
        if (!hasOverlayPermission(MainActivity.this)) {
            String packageName = getApplicationContext().getPackageName();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
            startActivity(intent);
        }
    }

    public void setupPlaceholder(){
    }

    /**
     * Queries the Uri for the DATA column alone and returns that column's value from the first
     * row. The result is null when the resolver returns no cursor.
     */
    public String getVideoPath(Uri uri) {

        String[] projection = {MediaStore.Video.Media.DATA};
        String result = null;

        Cursor cursor =getContentResolver().query(uri, projection,  null, null, null);

        if (cursor != null) {
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider does not
            // expose the DATA column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
            cursor.close();
        } else {
            result = null;
        }
        return result;
    }


    /**
     * Writes isDone=true to the "consentpreff" file. apply() stores the value in memory at once
     * and writes it to disk in the background.
     */
    public void markConsentDone() {

        SharedPreferences prefs = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isDone", true);
        editor.apply();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns a result code other than RESULT_OK, so nothing is opened in
        // that case.
        if (resultCode == RESULT_OK && requestCode == pickVideoRequestCode) {
            // A successful result with no Intent shows a message and opens no preview.
            if (data == null) {
                AppConfig.showMessage(context,"Issue in Video Please Select Another Video");
                return;
            }
            Uri selectedVideo = data.getData();
            // The path may be null, and it is passed on to PreviewPage as it is.
            String video = getVideoPath(selectedVideo);
            Intent intent = new Intent(context, PreviewPage.class);
            intent.putExtra("selvideo",video);
            startActivity(intent);
        }
        // For request code 3, RESULT_OK is passed on to this activity's caller and the activity
        // closes.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so that the first layout already has no
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Runs on every creation, so the consent flag is rewritten each time the screen is built.
        markConsentDone();
        setupPlaceholder();
        AppState.active = true;
        AudienceNetworkAds.initialize(this);

        adContainer = findViewById(R.id.ll_ad_container);

        AdHelper.showBanner(MainActivity.this,adContainer);

        // Started on every onCreate. A start request for a service that is already running does
        // not create a second instance.
        startService(new Intent(MainActivity.this, ServiceAllOn.class));


        requestOverlayPermission();

        // Runtime permission prompts only exist from API 23, so older devices skip the check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(permissions,100);
            }
        }

        // Runs after the overlay and permission requests, so those requests do not depend on the
        // prefs fields.
        initPrefs();

        selectVideoButton = findViewById(R.id.btnselectvideo);
        themeButton = findViewById(R.id.selecttheme);
        callThemeButton = findViewById(R.id.selectbtns);
        settingsButton = findViewById(R.id.btnsettings);
        contactBlockButton = findViewById(R.id.btncontactblock);
        backgroundButton = findViewById(R.id.btnbackground);
        offlineVideoButton = findViewById(R.id.offlinevideo);


        selectVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user pick from the external video collection. The chosen Uri comes back
                // to onActivityResult under pickVideoRequestCode.
                Intent videoPickerIntent = new Intent(Intent.ACTION_PICK,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(videoPickerIntent, pickVideoRequestCode);
                }
        });

        offlineVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen is started before the interstitial is requested; the other theme
                // and settings buttons follow the same order.
                startActivity(new Intent(MainActivity.this, VideoSelect.class));
                AdHelper.showInterstitialAd(MainActivity.this);
            }
        });

        callThemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, BtnCallTheme.class));
                AdHelper.showInterstitialAd(MainActivity.this);
            }
        });

        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ProfileThemeList.class));
                AdHelper.showInterstitialAd(MainActivity.this);
            }
        });

        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, BackgroundPage.class));
                AdHelper.showInterstitialAd(MainActivity.this);
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingPage.class));
                AdHelper.showInterstitialAd(MainActivity.this);
            }
        });

        contactBlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Unlike the other buttons, this one shows no interstitial.
               startActivity(new Intent(MainActivity.this, ContactBlockPage.class));
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        // The first permission that is not granted closes the activity. Later results are not
        // examined.
        if (requestCode == 100) {
            // An empty result array, as when the permission dialog is dismissed, skips the loop
            // and leaves the activity open.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                    return;
                }
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // Stays false when the setting cannot be read, for example when the string is null, so the
        // settings page opens in that case too.
        boolean listenerEnabled = false;
        try {
            listenerEnabled = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners")
                    .contains(getPackageName());
        } catch (Exception ignored) {
        }
        if (!listenerEnabled) {
            AppConfig.showMessage(MainActivity.this,"Need to Give Permission");
            // onResume runs again when the user comes back, so this screen reopens on each return
            // until the listener is enabled.
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

}
