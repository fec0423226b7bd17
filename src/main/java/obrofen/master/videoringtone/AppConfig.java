package obrofen.master.videoringtone;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import android.widget.Toast;

/**
 * Shared settings of the ringtone screens and the call overlay. Constructing it (re)opens the
 * preference file into the static prefs and editor that the screens read and write.
 */
public class AppConfig {

    /** Root of the bundled assets as Glide loads them. */
    public static final String baseUrl = "file:///android_asset/";

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public AppConfig(Context context) {
        prefs = context.getSharedPreferences("videoringtone", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sizes from a 1080x1920 design, scaled to this screen: width by its width, height by its
     * height.
     */
    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new RelativeLayout.LayoutParams(metrics.widthPixels * width / 1080, metrics.heightPixels * height / 1920);
    }

    /** A square of the given design size, both sides scaled by the screen width. */
    public static RelativeLayout.LayoutParams createSizedParams(int size, Context context) {
        int side = context.getResources().getDisplayMetrics().widthPixels * size / 1080;
        return new RelativeLayout.LayoutParams(side, side);
    }

    /** The ringer mode: 0 silent, 1 vibrate, 2 normal. */
    public static int getCallMode(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }

    public static void setCallMode(Context context, int mode) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
    }

    /** The contact's display name for a number, or the number itself when no contact has it. */
    public static String getContactName(Context context, String number) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        String name = number;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }
}
