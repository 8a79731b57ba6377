/*
 * Covers topical verses opened from the launcher's drawer. Choosing a category hides the category
 * list and shows that category's verses as quoted text with the reference. A row's share icon
 * sends the text through a chooser, and tapping its title opens IsiActivity at that verse in a
 * fresh task. A verse whose text cannot be loaded is dropped from the list without shifting which
 * verse later rows open.
 */
package selsatec.testamentbible.bible;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selsatec.testamentbible.bible.ac.DailyBibleVerseActivity;
import selsatec.testamentbible.bible.ac.DevotionDataBaseHelper;
import selsatec.testamentbible.bible.ac.TopicalBibleVersesActivity;
import yuku.alkitab.util.Ari;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicalTest {
	/**
	 * Kept so tests can read the intents the activity starts after openCategory returns.
	 */
	private TopicalBibleVersesActivity a;

	private ListView openCategory(String category) {
		DailyBibleVerseActivity launcher = Robolectric.buildActivity(DailyBibleVerseActivity.class).setup().get();
		a = Robolectric.buildActivity(TopicalBibleVersesActivity.class, AppTest.drawerButton(launcher, "Topical Bible verses")).setup().get();
		ListView categories = a.findViewById(R.id.categories);
		assertNotNull(AppTest.find(categories, "Peace"));
		// Rows are found by their text, not a fixed index, so this works wherever the category
		// sits in the list.
		shadowOf(categories).performItemClick(shadowOf(categories).findIndexOfItemContainingText(category));
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, categories.getVisibility());
		ListView verses = a.findViewById(R.id.categoriesList);
		assertEquals(View.VISIBLE, verses.getVisibility());
		return verses;
	}

	@Test
	public void categoryVersesShareAndOpenInReader() {
		ListView verses = openCategory("Strength");
		assertEquals(2, verses.getCount());
		// Each row shows the verse in quotes with the reference at the end, and the share text is
		// that same string.
		String quoted = "\"I can do all things through Christ which strengtheneth me. Philippians 4:13\"";
		assertEquals(quoted, verses.getItemAtPosition(0));

		View row = verses.getChildAt(0);
		row.findViewById(R.id.imgShare).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(quoted, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		((TextView) row.findViewById(R.id.txtTitle)).performClick();
		Intent reader = shadowOf(a).getNextStartedActivity();
		assertEquals(IsiActivity.class.getName(), reader.getComponent().getClassName());
		// The reader receives the verse as an encoded ari extra; Philippians 4:13 is book 49,
		// chapter 4, verse 13. The flags must be exactly NEW_TASK plus CLEAR_TASK.
		assertEquals(Ari.encode(49, 4, 13), reader.getIntExtra("ari", 0));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, reader.getFlags());
	}

	@Test
	public void verseWithoutTextKeepsLaterRowsOnTheirVerse() {
		// The values run category, book name, book number, chapter, verse. The first row asks for
		// verse 99 of John 3 and is not shown, leaving one row. That row must still open Psalms
		// 23:6, so each shown row keeps its own verse rather than the index of the stored row.
		new DevotionDataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
			"INSERT INTO tb_topical_verses VALUES ('Hope', 'John', 42, 3, 99), ('Hope', 'Psalms', 18, 23, 6)");
		ListView verses = openCategory("Hope");
		assertEquals(1, verses.getCount());
		verses.getChildAt(0).findViewById(R.id.txtTitle).performClick();
		assertEquals(Ari.encode(18, 23, 6), shadowOf(a).getNextStartedActivity().getIntExtra("ari", 0));
	}
}
