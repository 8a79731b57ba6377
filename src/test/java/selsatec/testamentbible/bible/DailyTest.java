/*
 * Robolectric tests of the daily screens, the colour picking on them, and the daily verse alarms
 * and notifications. fromDrawer reaches each daily screen as a user would: it builds the launcher,
 * taps a drawer button, then builds the started activity. Assertions read the screens' views
 * through their static fields. A picked colour is checked in Utility's stored getters and on the
 * views, both before and after the screen is built again. The notification tests call the two
 * receivers directly, check what each posts, and check that the preference turns posting off.
 */
package selsatec.testamentbible.bible;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntSupplier;

import selsatec.testamentbible.bible.ac.ColorPickerActivity;
import selsatec.testamentbible.bible.ac.DailyBibleVerseActivity;
import selsatec.testamentbible.bible.ac.DailyBibleVerseActivityWithBackButton;
import selsatec.testamentbible.bible.ac.DailyDevotionActivity;
import selsatec.testamentbible.bible.ac.DailyReadingPlanActivity;
import selsatec.testamentbible.bible.ac.Utility;
import selsatec.testamentbible.bible.upwork.AlarmReceiver;
import selsatec.testamentbible.bible.upwork.DailyVerseNotifiSecond;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/** Today's devotion id with the five sample rows. */
	private final int day = (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1) % 5 + 1;
	/**
	 * Titles and references of the five sample rows, in id order, so row id day matches index day
	 * - 1. Day 7 of the year gives (7 - 1) % 5 + 1 = 2, so TITLES[1].
	 */
	private static final String[] TITLES = {"In the Beginning", "The Good Shepherd", "God So Loved", "Love Never Fails", "Peace Beyond Understanding"};
	private static final String[] REFERENCES = {"Genesis 1:1", "Psalms 23:1", "John 3:16", "1 Corinthians 13:4", "Philippians 4:7"};

	/**
	 * Each call builds a fresh launcher, so its drawer starts closed and its started-intent queue
	 * holds only this tap's intent.
	 */
	private Activity fromDrawer(Class<? extends Activity> c, String button) {
		DailyBibleVerseActivity launcher = Robolectric.buildActivity(DailyBibleVerseActivity.class).setup().get();
		return Robolectric.buildActivity(c, AppTest.drawerButton(launcher, button)).setup().get();
	}

	@Test
	public void dailyScreensShowTodaysRow() {
		fromDrawer(DailyDevotionActivity.class, "Daily devotion");
		assertEquals(TITLES[day - 1], DailyDevotionActivity.dailyDevotionTitle.getText().toString());
		String verse = DailyDevotionActivity.verse.getText().toString();
		// The verse is shown in quotes, followed by a newline and its reference, with no @ codes
		// left. The daily verse screen must then show exactly the same text.
		assertTrue(verse, verse.startsWith("\"") && verse.endsWith("\"\n" + REFERENCES[day - 1]) && !verse.contains("@"));
		assertTrue(DailyDevotionActivity.verseDevotion.getText().length() > 40);
		fromDrawer(DailyBibleVerseActivityWithBackButton.class, "Daily Bible verse");
		assertEquals(verse, DailyBibleVerseActivityWithBackButton.verse.getText().toString());
	}

	/** Opens the picker from the screen's menu item, picks the colour and confirms it. */
	private void pick(Activity screen, int item, int colorType, int color) {
		// clickMenuItem runs the screen's own menu handler. The intent it starts must carry the
		// COLOR_TYPE saying which colour is changing; 0 is returned if the extra is missing.
		shadowOf(screen).clickMenuItem(item);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(colorType, intent.getIntExtra("COLOR_TYPE", 0));
		ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, intent).setup().get();
		((ColorPicker) picker.findViewById(R.id.picker)).setColor(color);
		// Tapping txtPickColor confirms the colour and must finish the picker.
		picker.findViewById(R.id.txtPickColor).performClick();
		assertTrue(picker.isFinishing());
	}

	private void pickAndReopen(Class<? extends Activity> c, String button, int item, int colorType, IntSupplier stored, IntSupplier shown) {
		// Gives each type its own opaque colour by multiplying colorType by 0x102030 and forcing
		// alpha to ff. Type 2 gives 0xff204060.
		int color = 0xff000000 | (colorType * 0x102030);
		pick(fromDrawer(c, button), item, colorType, color);
		assertEquals(color, stored.getAsInt());
		assertEquals(color, shown.getAsInt());
		// The colour is read first from the screen still open, then from a freshly built one,
		// which shows it is reloaded from storage rather than only set on the old views.
		fromDrawer(c, button);
		assertEquals(color, shown.getAsInt());
	}

	/**
	 * Builds the first row from the reading plan's adapter and returns either its ColorDrawable
	 * background colour or its text colour.
	 */
	private static int readingRow(boolean background) {
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		TextView row = (TextView) DailyReadingPlanActivity.adapter.getView(0, null, list);
		return background ? ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor() : row.getCurrentTextColor();
	}

	@Test
	public void colourItemsPickStoreAndApply() {
		pickAndReopen(DailyDevotionActivity.class, "Daily devotion", R.id.menuBackgroundColor, Utility.CHANGE_DAILY_DEVOTION_BACKGROUND,
			() -> Utility.getBackgroundColor(app), () -> DailyDevotionActivity.cardviewDevotionDevotion.getCardBackgroundColor().getDefaultColor());
		pickAndReopen(DailyDevotionActivity.class, "Daily devotion", R.id.menuTextColor, Utility.CHANGE_DAILY_DEVOTION_TEXT_COLOR,
			() -> Utility.getFontColor(app), () -> DailyDevotionActivity.verseDevotion.getCurrentTextColor());
		pickAndReopen(DailyBibleVerseActivityWithBackButton.class, "Daily Bible verse", R.id.menuBackgroundColor, Utility.CHANGE_DAILY_VERSE_BACKGROUND,
			() -> Utility.getDailyBibleVerseBackgroundColor(app), () -> DailyBibleVerseActivityWithBackButton.cardviewDailyVerseText.getCardBackgroundColor().getDefaultColor());
		pickAndReopen(DailyBibleVerseActivityWithBackButton.class, "Daily Bible verse", R.id.menuTextColor, Utility.CHANGE_DAILY_VERSE_TEXTCOLOR,
			() -> Utility.getDailyBibleVerseFontColor(app), () -> DailyBibleVerseActivityWithBackButton.verse.getCurrentTextColor());
		pickAndReopen(DailyReadingPlanActivity.class, "Daily Bible reading", R.id.menuBackgroundColor, Utility.CHANGE_DAILY_BIBLE_READING_BACKGROUND,
			() -> Utility.getDailyBibleReadingBackgroundColor(app), () -> readingRow(true));
		pickAndReopen(DailyReadingPlanActivity.class, "Daily Bible reading", R.id.menuTextColor, Utility.CHANGE_DAILY_READING_TEXTCOLOR,
			() -> Utility.getDailyBibleReadingFontColor(app), () -> readingRow(false));
	}

	@Test
	public void receiversPostTheDailyVerseNotification() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both receivers post right away. Each of the two notification ids checked must open the
		// daily verse screen when tapped.
		new AlarmReceiver().onReceive(app, new Intent());
		new DailyVerseNotifiSecond().onReceive(app, new Intent());
		for (int id : new int[]{14822, 100}) {
			Notification n = shadowOf(nm).getNotification(id);
			assertEquals(DailyBibleVerseActivityWithBackButton.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		nm.cancelAll();
		// needToNotify is cleared first, so the assertion shows that AlarmReceiver sets it.
		MyApplication.needToNotify = false;
		new AlarmReceiver().onReceive(app, new Intent());
		assertTrue(MyApplication.needToNotify);
		// With daily_notification off in the default preferences, DailyVerseNotifiSecond must post
		// nothing. commit writes synchronously, so the receiver sees the change.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("daily_notification", false).commit();
		new DailyVerseNotifiSecond().onReceive(app, new Intent());
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void startSetsTwoDailyAlarms() {
		// The test does nothing before reading the alarms, so both must be scheduled while the
		// test application is created.
		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(2, alarms.size());
		Set<String> receivers = new HashSet<>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
			// Both alarms repeat daily. The set of their target receivers must equal the two
			// receivers, so there is one alarm each.
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
			receivers.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		}
		assertEquals(new HashSet<>(Arrays.asList(AlarmReceiver.class.getName(), DailyVerseNotifiSecond.class.getName())), receivers);
	}
}
