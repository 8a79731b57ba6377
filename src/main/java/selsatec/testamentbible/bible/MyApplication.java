/*
 * Fills the app-wide state in S when the process starts, before any screen reads it. It also
 * schedules two daily broadcasts: AlarmReceiver around 8:00 and DailyVerseNotifiSecond around
 * 20:00.
 */
package selsatec.testamentbible.bible;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.Calendar;

import selsatec.testamentbible.bible.storage.InternalDb;
import selsatec.testamentbible.bible.upwork.AlarmReceiver;
import selsatec.testamentbible.bible.upwork.DailyVerseNotifiSecond;
import yuku.afw.App;
import yuku.alkitab.model.Version;

public class MyApplication extends App {
	private static Gson defaultGson;
	/** When false, the next daily verse broadcast posts no notification (and sets it back to true). */
	public static boolean needToNotify = true;

	/**
	 * Made on the first call; synchronized, so concurrent first calls share one instance.
	 */
	public static synchronized Gson getDefaultGson() {
		if (defaultGson == null) defaultGson = new Gson();
		return defaultGson;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		S.activeVersion = new Version(this);
		S.db = new InternalDb(this);
		setDailyAlarm(AlarmReceiver.class, 0, 8);
		setDailyAlarm(DailyVerseNotifiSecond.class, 1, 20);
	}

	/** Broadcasts to the receiver every day at that hour, from the next one on. */
	private void setDailyAlarm(Class<?> receiver, int requestCode, int hourOfDay) {
		Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, hourOfDay);
		time.set(Calendar.MINUTE, 0);
		time.set(Calendar.SECOND, 0);
		// If today's hour has passed, the first run moves to tomorrow. Started at 9:30 with hour
		// 8, it first fires at 8:00 the next day; started at 7:00, it fires today.
		if (time.getTimeInMillis() <= System.currentTimeMillis()) time.add(Calendar.DAY_OF_YEAR, 1);
		// FLAG_UPDATE_CURRENT yields the same PendingIntent on each start, so the alarm set below
		// replaces the earlier one rather than adding another.
		PendingIntent operation = PendingIntent.getBroadcast(this, requestCode, new Intent(this, receiver), PendingIntent.FLAG_UPDATE_CURRENT);
		((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, operation);
	}
}
