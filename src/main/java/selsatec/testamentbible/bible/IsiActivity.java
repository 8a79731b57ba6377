/*
 * Shows one chapter of the active version as a multiple-choice list, one row per verse, and
 * scrolls to the verse of the packed address passed in the intent. The verse texts come from
 * S.activeVersion with their formatting codes stripped through U.removeSpecialCodes. The floating
 * button passes the first selected entry to ImageShareActivity. Each time the screen is created,
 * it also adds a reading row to the tracking table through DevotionDataBaseHelper.
 */
package selsatec.testamentbible.bible;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import selsatec.testamentbible.bible.ac.DevotionDataBaseHelper;
import selsatec.testamentbible.bible.ac.ImageShareActivity;
import selsatec.testamentbible.bible.ac.Utility;
import selsatec.testamentbible.bible.ac.base.BaseActivity;
import selsatec.testamentbible.bible.model.TrackingBean;
import selsatec.testamentbible.bible.widget.VersesView;

import yuku.afw.App;
import yuku.afw.V;
import yuku.alkitab.model.Book;
import yuku.alkitab.util.Ari;

/**
 * The reader: one chapter, one row a verse, scrolled to the verse it was opened on.
 */
public class IsiActivity extends BaseActivity {
	private static final String EXTRA_ari = "ari";

	/**
	 * Static, so it points to the list of the reader created most recently.
	 */
	public static VersesView lsSplit0;

	public static Intent createIntent(int ari) {
		return new Intent(App.context, IsiActivity.class).putExtra(EXTRA_ari, ari);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_isi);

		// A missing extra gives 0, and chapter 0 then fails the range check below, so the list is
		// empty.
		int ari = getIntent().getIntExtra(EXTRA_ari, 0);
		int bookId = Ari.toBook(ari);
		int chapter_1 = Ari.toChapter(ari);
		Book book = S.activeVersion.getBook(bookId);

		Toolbar toolbar = V.get(this, R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle(book.shortName + " " + chapter_1);
		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
		toolbar.setNavigationOnClickListener(v -> navigateUp());

		List<String> rows = new ArrayList<>();
		// verse_counts is indexed by chapter minus one, so chapter 3 reads verse_counts[2]. A
		// chapter outside 1..length gets no rows instead of an index error.
		int verseCount = chapter_1 >= 1 && chapter_1 <= book.verse_counts.length ? book.verse_counts[chapter_1 - 1] : 0;
		for (int verse_1 = 1; verse_1 <= verseCount; verse_1++) {
			rows.add(verse_1 + " " + U.removeSpecialCodes(S.activeVersion.loadVerseText(Ari.encode(bookId, chapter_1, verse_1))));
		}
		lsSplit0 = V.get(this, R.id.lsSplit0);
		lsSplit0.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lsSplit0.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
		// Row positions are verse minus one, so verse 5 is row 4. An address with verse 0 would
		// give -1, which is clamped to the first row.
		lsSplit0.setSelection(Math.max(0, Ari.toVerse(ari) - 1));
		V.get(this, R.id.fabShareImage).setOnClickListener(v -> {
			// Only the first entry of the returned list is passed on, with this screen's book and
			// chapter.
			List<Integer> selected = lsSplit0.getSelectedVerses_1();
			if (selected.isEmpty()) {
				Toast.makeText(this, "Select the verses to share first", Toast.LENGTH_SHORT).show();
			} else {
				startActivity(ImageShareActivity.createIntent(bookId, chapter_1, selected.get(0), false));
			}
		});

		// the reading history: the date stored here is the one the history screens query by
		Date now = new Date();
		TrackingBean bean = new TrackingBean();
		bean.setTopic_name(book.shortName + " " + chapter_1);
		// Locale.US keeps the month abbreviation in English whatever the device language, so the
		// stored date text has one form on every device. The time is on a 24-hour clock.
		bean.setReading_date(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(now));
		bean.setReading_time(new SimpleDateFormat("HH:mm", Locale.US).format(now));
		bean.setTracking_action(Utility.TRACKING_READING);
		new DevotionDataBaseHelper(this).addTrackingRecord(bean);
	}
}
