/*
 * Main screen that lists six bundled video and GIF themes in a grid with a banner ad. onCreate
 * binds and sizes views, starts ServiceAllOn, then builds the adapter from themePaths. Tapping a
 * cell opens PreviewPage with that theme's URI in the "selvideo" extra, but only while drawing
 * over other apps is allowed; otherwise it sends the user to the system overlay settings.
 * onActivityResult sends a picked video to the same preview after turning its content URI into a
 * file path.
 */
package obrofen.master.videoringtone.ActivityFolder;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import obrofen.master.videoringtone.AdHelper;
import obrofen.master.videoringtone.AdapterFol.ModuleListAdapter;
import obrofen.master.videoringtone.AdapterFol.PreviewPage;
import obrofen.master.videoringtone.AppConfig;
import obrofen.master.videoringtone.R;
import obrofen.master.videoringtone.ServiceAllOn;

public class VideoSelect extends AppCompatActivity {
    private LinearLayout adContainer;
    ModuleListAdapter adapter;
    ImageView backButton;
    Context context = this;
    GridView gridView;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    /**
     * Compared in onActivityResult with the incoming request code.
     */
    private int requestCode = 1;
    ArrayList<String> themePaths = new ArrayList<>();
    TextView titleText;
    Typeface typeface;

    // Checks the draw-over-other-apps app op through reflection
    public static boolean hasOverlayPermission(Context ctx) {
        boolean result = false;
        try {
            AppOpsManager appOpsManager = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
            // Only MODE_ALLOWED means granted. Any other mode, or any failure of the reflective
            // call, counts as not granted. 24 is the hidden AppOpsManager.OP_SYSTEM_ALERT_WINDOW.
            if ((int) AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class).invoke(appOpsManager, 24, Binder.getCallingUid(), ctx.getApplicationContext().getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                result = true;
            }
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The list order fixes grid positions, since a tap at position i opens themePaths.get(i):
     * index 0 is video1, 1 is gif1, and so on. Each entry is an android.resource URI built from
     * the package name and a raw resource id.
     */
    public void loadThemePaths() {
        this.themePaths.clear();
        this.themePaths.add("android.resource://" + this.context.getPackageName() + "/" + R.raw.video1);
        this.themePaths.add("android.resource://" + this.context.getPackageName() + "/" + R.raw.gif1);
        this.themePaths.add("android.resource://" + this.context.getPackageName() + "/" + R.raw.video2);
        this.themePaths.add("android.resource://" + this.context.getPackageName() + "/" + R.raw.gif2);
        this.themePaths.add("android.resource://" + this.context.getPackageName() + "/" + R.raw.video3);
        this.themePaths.add("android.resource://" + this.context.getPackageName() + "/" + R.raw.video4);
    }

    public void setupAdapter() {
        // Constructed before AppConfig.prefs and editor are copied into this activity's fields.
        new AppConfig(this.context);
        this.prefs = AppConfig.prefs;
        this.prefsEditor = AppConfig.editor;
        loadThemePaths();
        this.adapter = new ModuleListAdapter(this.context, R.layout.adapter_module_list, this.themePaths);
        this.gridView.setAdapter(this.adapter);
    }

    /**
     * Opens the system settings page for this package only when the permission is missing. The tap
     * that triggered it does not open the preview, so the user has to tap again after granting.
     */
    public void requestOverlayPermission() {
        if (!hasOverlayPermission(this.context)) {
            String pkgName = this.context.getPackageName();
            startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + pkgName)));
        }
    }

    /**
     * Reads the "_data" column of the first row, and returns null when the resolver gives no
     * cursor.
     */
    public String getPathFromUri(Uri videoUri) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = getContentResolver().query(videoUri, projection, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            cursor.close();
            return path;
        }
        return null;
    }

    /**
     * Scales the back button from a 1080 x 1920 reference. On a 720 x 1280 screen it becomes 720 *
     * 70 / 1080 = 46 px wide and 1280 * 70 / 1920 = 46 px high, with a left margin of 720 * 40 /
     * 1080 = 26 px after integer truncation.
     */
    public void layoutViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int width = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((width * 70) / 1080, (getResources().getDisplayMetrics().heightPixels * 70) / 1920);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins((width * 40) / 1080, 0, 0, 0);
        this.backButton.setLayoutParams(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so a cancelled pick is ignored with no message, while an OK
        // result without data shows the toast.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            if (data != null) {
                String filePath = getPathFromUri(data.getData());
                Intent previwi = new Intent(this.context, PreviewPage.class);
                previwi.putExtra("selvideo", filePath);
                startActivity(previwi);
            } else {
                AppConfig.showMessage(this.context, "Issue in Video Please Select Another Video");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.theme_lay);
        this.typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        initViews();
        // Runs after initViews, because it sets layout params on backButton.
        layoutViews();

        adContainer = findViewById(R.id.ll_ad_container);
        AdHelper.showBanner(this, adContainer);

        // Called on every create; if the service is already running, Android delivers another
        // start command to it instead of creating a second instance.
        startService(new Intent(this.context, ServiceAllOn.class));
        setupAdapter();
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Checked on every tap, so a permission granted or revoked in settings takes
                // effect without restarting the screen.
                if (VideoSelect.hasOverlayPermission(context)) {
                    Intent intent = new Intent(context, PreviewPage.class);
                    intent.putExtra("selvideo", VideoSelect.this.themePaths.get(i));
                    startActivity(intent);
                    return;
                }
                requestOverlayPermission();
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSelect.this.onBackPressed();
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a request; the runtime may ignore it.
        System.gc();
    }

    public void initViews() {
        this.gridView = (GridView) findViewById(R.id.grid);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.titleText = (TextView) findViewById(R.id.text);
        this.titleText.setTypeface(this.typeface);
    }
}
