package util;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.ArrayList;

/** The loading dialog and the verse lists of the categories. */
public class BibleUtils {
    /** Separates the verses within a category's string. */
    public static final String VERSE_SEPARATOR = "\\|";

    private static ProgressDialog loading;

    public static void showLoading(Activity activity, String message) {
        hideLoading();
        loading = new ProgressDialog(activity);
        loading.setMessage(message);
        loading.setCancelable(false);
        loading.show();
    }

    public static void hideLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            loading = null;
        }
    }

    /** The verses of the category named by type, taken from its text one per separator. */
    public static ArrayList<String> getVerses(String type, String text) {
        ArrayList<String> verses = new ArrayList<>();
        for (String verse : text.split(VERSE_SEPARATOR)) {
            if (!verse.trim().isEmpty()) {
                verses.add(verse.trim());
            }
        }
        return verses;
    }
}
