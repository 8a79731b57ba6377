/*
 * Covers reading history end to end. Opening chapters in IsiActivity records reading rows under
 * today's date, and the user-details screen lists each date once. Tapping a date opens
 * UserTrackingDetails, whose reading and listening tabs re-query the database and swap colours.
 * The row's delete icon removes a date from both the list and the database. A last test checks
 * that Utility keeps each colour preference under its own key, with 0 returned when unset.
 */
package selsatec.testamentbible.bible;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import selsatec.testamentbible.bible.ac.DailyBibleVerseActivity;
import selsatec.testamentbible.bible.ac.DevotionDataBaseHelper;
import selsatec.testamentbible.bible.ac.UserTrackByDateActivity;
import selsatec.testamentbible.bible.ac.UserTrackingDetails;
import selsatec.testamentbible.bible.ac.Utility;
import selsatec.testamentbible.bible.model.TrackingBean;
import yuku.alkitab.util.Ari;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	/**
	 * Built in the same "dd MMM yyyy" US-locale form the date list shows, since the list item is
	 * compared to this string directly.
	 */
	private final String today = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());

	private UserTrackByDateActivity history;

	private ListView openHistory() {
		// Two chapters opened in the reader give today two reading rows, yet the date list below
		// must still hold a single entry.
		Robolectric.buildActivity(IsiActivity.class, IsiActivity.createIntent(Ari.encode(42, 3, 1))).setup();
		Robolectric.buildActivity(IsiActivity.class, IsiActivity.createIntent(Ari.encode(18, 23, 1))).setup();
		DailyBibleVerseActivity launcher = Robolectric.buildActivity(DailyBibleVerseActivity.class).setup().get();
		history = Robolectric.buildActivity(UserTrackByDateActivity.class, AppTest.drawerButton(launcher, "User details")).setup().get();
		shadowOf(getMainLooper()).idle();
		// The date list is read from a static field on the activity rather than looked up in its
		// layout.
		ListView dates = UserTrackByDateActivity.listUSerDetails;
		assertEquals(1, dates.getCount());
		assertEquals(today, dates.getItemAtPosition(0));
		return dates;
	}

	private static String row(ListView list, int i) {
		// Each row is rendered through the adapter and text1 is read, which works whether or not
		// the row is currently laid out.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText().toString();
	}

	@Test
	public void readerRecordsChaptersShownByDateAndTab() {
		ListView dates = openHistory();
		// Added straight through the helper after the date list was built, so only the details
		// screen's own query can see it; no reading time is set.
		TrackingBean listen = new TrackingBean();
		listen.setTopic_name("Psalms 23 audio");
		listen.setReading_date(today);
		listen.setTracking_action(Utility.TRACKING_LISTEN);
		new DevotionDataBaseHelper(RuntimeEnvironment.getApplication()).addTrackingRecord(listen);

		dates.getChildAt(0).performClick();
		Intent intent = shadowOf(history).getNextStartedActivity();
		assertEquals(today, intent.getStringExtra("date_selected"));
		UserTrackingDetails details = Robolectric.buildActivity(UserTrackingDetails.class, intent).setup().get();
		ListView rows = details.findViewById(R.id.listUSerDetails);
		TextView reading = details.findViewById(R.id.txtReading);
		// The details screen opens on the listening tab, so only the audio record shows.
		assertEquals(1, rows.getCount());
		assertEquals("Psalms 23 audio", row(rows, 0));

		reading.performClick();
		assertEquals(2, rows.getCount());
		// John 3 comes first, matching the order the chapters were opened. The time in text2 is
		// two digits, a colon, then two digits.
		assertEquals("John 3", row(rows, 0));
		assertTrue(((TextView) rows.getAdapter().getView(1, null, rows).findViewById(android.R.id.text2)).getText().toString().matches("\\d\\d:\\d\\d"));
		// The selected tab takes the accent colour and the other tab turns white.
		assertEquals(details.getResources().getColor(R.color.accent), ((ColorDrawable) reading.getBackground()).getColor());
		assertEquals(details.getResources().getColor(R.color.white), ((ColorDrawable) details.findViewById(R.id.txtListing).getBackground()).getColor());

		new DevotionDataBaseHelper(RuntimeEnvironment.getApplication()).deleteDataFromDatabase(today);
		// Switching tabs re-queries the database, so rows deleted behind the screen's back vanish:
		// the count drops to 0.
		details.findViewById(R.id.txtListing).performClick();
		assertEquals(0, rows.getCount());
	}

	@Test
	public void deletingADateDropsItsRows() {
		ListView dates = openHistory();
		// The row's delete icon must clear the date from the list and from the tracking table.
		dates.getChildAt(0).findViewById(R.id.imgDelete).performClick();
		assertEquals(0, dates.getCount());
		assertTrue(new DevotionDataBaseHelper(RuntimeEnvironment.getApplication()).getDateViewUSerData().isEmpty());
	}

	@Test
	public void colourKindsAreStoredApart() {
		Context c = RuntimeEnvironment.getApplication();
		assertEquals(0, Utility.getDailyBibleVerseFontColor(c));
		// Setting the verse and reading font colours must not change the verse background or the
		// general font colour, which both stay 0.
		Utility.setDailyBibleVerseFontColor(c, 0xff112233);
		Utility.setDailyBibleReadingFontColor(c, 0xff445566);
		assertEquals(0xff112233, Utility.getDailyBibleVerseFontColor(c));
		assertEquals(0xff445566, Utility.getDailyBibleReadingFontColor(c));
		assertEquals(0, Utility.getDailyBibleVerseBackgroundColor(c));
		assertEquals(0, Utility.getFontColor(c));
	}
}
