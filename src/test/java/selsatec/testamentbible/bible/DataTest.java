/*
 * Checks DevotionDataBaseHelper's read queries against the data it already contains when built on
 * the Robolectric application, then its tracking table through adding, filtering by date and
 * action, listing dates and deleting by date. The first test asserts exact content: three
 * categories, two "Strength" verses, five daily verses and book 18 as Psalms. Changing that data
 * will fail it. A second test checks HistoryAdapter's row text and that its rows are disabled.
 */
package selsatec.testamentbible.bible;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import selsatec.testamentbible.bible.ac.DevotionDataBaseHelper;
import selsatec.testamentbible.bible.model.TrackingBean;
import selsatec.testamentbible.bible.upwork.HistoryAdapter;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	/**
	 * Builds a tracking record with a fixed reading time, so only topic, date and action vary
	 * between records: the fields the queries below filter on and return.
	 */
	private static TrackingBean bean(String topic, String date, String action) {
		TrackingBean b = new TrackingBean();
		b.setTopic_name(topic);
		b.setReading_date(date);
		b.setReading_time("08:00");
		b.setTracking_action(action);
		return b;
	}

	@Test
	public void devotionDatabaseReadsAndTracks() {
		DevotionDataBaseHelper db = new DevotionDataBaseHelper(RuntimeEnvironment.getApplication());
		ArrayList<String> categories = db.getTopicalCategory();
		assertTrue(categories.containsAll(Arrays.asList("Love", "Peace", "Strength")));
		Cursor c = db.getBookDetailsFromCategory("Strength");
		// Columns are read by index, so their order is part of what is checked: column 0 holds the
		// book name and column 3 the value 13.
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("Philippians", c.getString(0));
		assertEquals(13, c.getInt(3));
		c.close();
		c = db.getDailyBibleVersesFromId(3);
		assertTrue(c.moveToFirst());
		assertEquals("God So Loved", c.getString(c.getColumnIndex("title")));
		c.close();
		assertEquals(5, db.getDailyBibleCount());
		assertEquals("Psalms", db.getBookShortNameForAudio(18));
		assertEquals("The Book of Psalms", db.getBookFullNameForAudio(18));
		// A book number with no entry yields an empty string, not null, for both the short and the
		// full name.
		assertEquals("", db.getBookShortNameForAudio(99));
		assertEquals("", db.getBookFullNameForAudio(99));

		// Two records share the 16th with different actions and a third falls on the 15th, so the
		// query below must filter on both date and action to return exactly one row.
		db.addTrackingRecord(bean("John 3", "2026-12-16", "reading"));
		db.addTrackingRecord(bean("Psalms 23", "2026-12-16", "listening"));
		db.addTrackingRecord(bean("Genesis 1", "2026-12-15", "reading"));
		ArrayList<TrackingBean> reading = db.getUserTrakingList("2026-12-16", "reading");
		assertEquals(1, reading.size());
		assertEquals("John 3", reading.get(0).getTopic_name());
		// Each date appears once even though two records share the 16th, and the 16th comes before
		// the 15th.
		assertEquals(Arrays.asList("2026-12-16", "2026-12-15"), db.getDateViewUSerData());
		// Deleting by date removes every action on that date, including the listening record, and
		// leaves the 15th untouched.
		db.deleteDataFromDatabase("2026-12-16");
		assertTrue(db.getUserTrakingList("2026-12-16", "listening").isEmpty());
		assertEquals(Arrays.asList("2026-12-15"), db.getDateViewUSerData());
	}

	@Test
	public void historyRowsShowTextAndAreDisabled() {
		HistoryAdapter adapter = new HistoryAdapter(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, Arrays.asList("John 3", "Psalms 23"));
		// The root of simple_list_item_1 is a TextView, which is why getView's result can be cast
		// directly; a null parent is accepted.
		assertEquals("Psalms 23", ((android.widget.TextView) adapter.getView(1, null, null)).getText().toString());
		assertFalse(adapter.areAllItemsEnabled());
		assertFalse(adapter.isEnabled(0));
	}
}
