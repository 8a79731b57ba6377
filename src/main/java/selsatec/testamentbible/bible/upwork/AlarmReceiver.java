/*
 * Broadcast handler that posts a notification opening the daily verse screen. On Android 8 and
 * later it first creates a high-importance channel whose id is the app name. The notification is
 * shown only when MyApplication.needToNotify is set and the "daily_notification" preference, which
 * defaults to true, is on. When the flag is clear, the broadcast posts nothing and sets the flag,
 * so the next broadcast can notify.
 */
package selsatec.testamentbible.bible.upwork;

import android.annotation.SuppressLint;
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

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Serves as the notification id, so each new post replaces the previous one, and as the suffix
     * of the channel name.
     */
    private int id = 14822;
    /**
     * Set only on Android 8 and later; below that it stays null when passed to setChannelId.
     */
    String CHANNEL_ID;

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent dailyVerseIntent = new Intent(context, DailyBibleVerseActivityWithBackButton.class);
        // If the verse activity is already in the task, the activities above it are closed rather
        // than a new copy being stacked.
        dailyVerseIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            CHANNEL_ID = context.getResources().getString(R.string.app_name);
            String channelName = context.getResources().getString(R.string.app_name)+id;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);



        }
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
        // reused with this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, dailyVerseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText("Read Todays Inspiring Verse ")

                .setChannelId(CHANNEL_ID)
                .setAutoCancel(true)
                .setWhen(when)
                .setContentIntent(pendingIntent);

        // The static flag is shared by the receivers that check it, so one skipped broadcast
        // re-arms notifications for both.
        if (MyApplication.needToNotify) {
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("daily_notification", true)) {
                notificationManager.notify(id, notificationCompat.build());
                Log.d("TAG", "notification called");
            }
        } else {
            MyApplication.needToNotify = true;
            Log.d("TAG", "notification not called");
        }

    }
}
