package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/** The reader's stored choices. */
public class Preferences {
    public static final String KEY_TRANSLATION = "translation";
    public static final String KEY_TRANSLATION_INDEX = "translation_index";
    public static final String KEY_FONT_SCALE = "font_scale";
    public static final String KEY_SPACING_SCALE = "spacing_scale";
    public static final String KEY_ALARM = "alarm";
    public static final String KEY_BOOK_ID = "book_id";
    public static final String KEY_BOOK_NAME = "book_name";
    public static final String KEY_CHAPTER = "chapter";
    public static final String KEY_VERSE = "verse";

    /** The text size, in sp, at a font scale of 1. */
    private static final float BASE_FONT_SIZE = 18f;
    /** The daily verse comes at this hour. */
    private static final int ALARM_HOUR = 8;

    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences("bible", Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** The chosen translation's number; the first one when none is chosen. */
    public int getTranslation() {
        return prefs.getInt(KEY_TRANSLATION, TranslationList.getNames().get(0));
    }

    public String getTranslationName() {
        return "Version " + getTranslation();
    }

    public int getTranslationIndex() {
        return prefs.getInt(KEY_TRANSLATION_INDEX, 0);
    }

    /** The chapter to open, numbered through the translation; 1 when none is stored. */
    public int getCurrentChapter() {
        return prefs.getInt(KEY_CHAPTER, 1);
    }

    public int getVerse() {
        return prefs.getInt(KEY_VERSE, 1);
    }

    public float getFontScale() {
        return prefs.getFloat(KEY_FONT_SCALE, 1f);
    }

    public float getSpacingScale() {
        return prefs.getFloat(KEY_SPACING_SCALE, 1f);
    }

    public float getFontSize() {
        return BASE_FONT_SIZE * getFontScale();
    }

    public boolean isAlarmOn() {
        return prefs.getBoolean(KEY_ALARM, false);
    }

    /** The next time the daily verse is due: today at the alarm hour, or tomorrow once past it. */
    public long getAlarmMillis() {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, ALARM_HOUR);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next.getTimeInMillis();
    }
}
