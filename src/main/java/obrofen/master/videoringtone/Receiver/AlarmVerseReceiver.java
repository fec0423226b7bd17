/*
 * Handles the daily verse broadcast by choosing one verse from the inspiringVerses string resource
 * and posting it as a notification. It does nothing unless the stored alarm switch is on, so a
 * broadcast that was already scheduled stays silent after the user turns it off.
 */
package obrofen.master.videoringtone.Receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Calendar;

import obrofen.master.videoringtone.R;
import util.BibleUtils;
import util.Preferences;

/**
 * The daily verse alarm: posts a notification with the day's verse from the app's own verses, only
 * while the daily verse is switched on.
 */
public class AlarmVerseReceiver extends BroadcastReceiver {
    static final String CHANNEL_ID = "daily_verse";
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This check runs on every delivery because a pending intent can still fire after the
        // switch is cleared.
        if (!new Preferences(context).isAlarmOn()) {
            return;
        }
        ArrayList<String> verses = BibleUtils.getVerses("Inspiring Verses", context.getString(R.string.inspiringVerses));
        // Using the day of the year modulo the list size keeps the same verse all day and cycles
        // through the list. For example, day 45 with 10 verses gives index 5.
        String verse = verses.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % verses.size());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are needed from Android O onward. Creating a channel with an id that
            // already exists does not add another one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily verse", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id makes each day's notification replace the previous one instead of stacking.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("Verse of the day")
                .setContentText(verse)
                .setAutoCancel(true)
                .build());
    }
}
