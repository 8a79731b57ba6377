/*
 * Second broadcast handler that posts the same daily verse notification as AlarmReceiver. It uses
 * its own notification id and request code, so it neither replaces the other notification nor
 * shares its PendingIntent. On Android 8 and later it registers the same channel id, the app name,
 * with a high importance level. Posting depends on MyApplication.needToNotify and the
 * "daily_notification" preference, which defaults to true. A clear flag skips this broadcast and
 * sets the flag again.
 */
package selsatec.testamentbible.bible.upwork;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import selsatec.testamentbible.bible.MyApplication;
import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.ac.DailyBibleVerseActivityWithBackButton;

public class DailyVerseNotifiSecond extends BroadcastReceiver {

    /**
     * Used as the notification id and appended to the channel name; it differs from
     * AlarmReceiver's 14822, so both notifications can be shown at once.
     */
    private int id = 100;
    String CHANNEL_ID;

    @Override
    public void onReceive(Context context, Intent intent) {
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent dailyVerseIntent = new Intent(context, DailyBibleVerseActivityWithBackButton.class);
        dailyVerseIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The same channel id as AlarmReceiver, so both receivers post into one channel.
            CHANNEL_ID = context.getResources().getString(R.string.app_name);
            String channelName = context.getResources().getString(R.string.app_name)+id;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Request code 120 keeps this PendingIntent separate from the one created with request
        // code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 120, dailyVerseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText("Read Todays Inspiring Verse")
                .setAutoCancel(true)
                .setWhen(when)
                .setChannelId(CHANNEL_ID)
                .setContentIntent(pendingIntent);

        if (MyApplication.needToNotify) {
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("daily_notification", true)) {
                notificationManager.notify(id, notificationCompat.build());
                Log.d("TAG", "notification called");
            }
        } else {
            // Skips only this broadcast; the flag is set so the next one posts.
            MyApplication.needToNotify = true;
            Log.d("TAG", "notification not called");
        }

    }

}
