/*
 * Drives the dictionary screen the way the launcher's drawer opens it. It waits for the word list
 * to load in the background, then checks alphabetical order, case-insensitive prefix search and
 * opening a word's detail screen. It also checks two edge cases: a detail screen started while the
 * activity's static filtered list is null, and leaving the screen while loading is still in
 * progress. The detail screen reads DictionaryActivity.filteredList, so that static field links
 * the two activities.
 */
package selsatec.testamentbible.bible;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selsatec.testamentbible.bible.ac.DailyBibleVerseActivity;
import selsatec.testamentbible.bible.ac.DictionaryActivity;
import selsatec.testamentbible.bible.ac.DictionaryDetailActivity;
import selsatec.testamentbible.bible.model.DictionaryBean;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
	private DictionaryActivity open() throws InterruptedException {
		DailyBibleVerseActivity launcher = Robolectric.buildActivity(DailyBibleVerseActivity.class).setup().get();
		// The intent comes from the launcher's "Dictionary" drawer entry, so the test starts the
		// screen with whatever extras that entry sends.
		DictionaryActivity a = Robolectric.buildActivity(DictionaryActivity.class, AppTest.drawerButton(launcher, "Dictionary")).setup().get();
		ListView list = a.findViewById(R.id.lsvtDictionary);
		// The adapter is set only once the background load finishes, so this sleeps and drains the
		// main looper up to 500 times, about five seconds. If loading never completes, the
		// activity is returned without an adapter and the callers' assertions fail.
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		return a;
	}

	private static List<String> words(ListView list) {
		List<String> res = new ArrayList<>();
		// List items are DictionaryBean objects rather than strings, so the English word is read
		// from each bean.
		for (int i = 0; i < list.getCount(); i++) res.add(((DictionaryBean) list.getItemAtPosition(i)).getEn_word());
		return res;
	}

	@Test
	public void listsEveryWordOrdered() throws Exception {
		ListView list = open().findViewById(R.id.lsvtDictionary);
		assertEquals(Arrays.asList("Abba", "Abide", "Atonement", "Covenant", "Grace", "Redemption", "Selah"), words(list));
	}

	@Test
	public void searchFiltersByPrefixAndOpensDetail() throws Exception {
		DictionaryActivity a = open();
		ListView list = a.findViewById(R.id.lsvtDictionary);
		EditText search = a.findViewById(R.id.edtSearchFields);
		// "aB" keeps Abba and Abide but drops Atonement, so matching is by prefix and ignores
		// case. An empty field restores all seven words, and "zz" leaves none.
		search.setText("aB");
		assertEquals(Arrays.asList("Abba", "Abide"), words(list));
		search.setText("");
		assertEquals(7, list.getCount());
		search.setText("zz");
		assertEquals(0, list.getCount());
		search.setText("ab");

		shadowOf(list).performItemClick(1);
		// The intent the click started is replayed into a fresh detail activity. Its toolbar title
		// and description show the word at the clicked position.
		DictionaryDetailActivity detail = Robolectric.buildActivity(DictionaryDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("Abide", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
		assertTrue(((TextView) detail.findViewById(R.id.txtDictionaryDesc)).getText().toString().startsWith("To stay, remain"));
	}

	@Test
	public void leftWhileLoadingAndDetailRestoredWithoutList() {
		// With the static filtered list cleared, a detail screen given only a position finishes at
		// once instead of showing a word.
		DictionaryActivity.filteredList = null;
		assertTrue(Robolectric.buildActivity(DictionaryDetailActivity.class, DictionaryDetailActivity.createIntent().putExtra("position", 1)).setup().get().isFinishing());
		// A paused executor means the background load never completes, so the progress dialog
		// stays up. Tearing the activity down through pause, stop and destroy must dismiss it.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		ActivityController<DictionaryActivity> loading = Robolectric.buildActivity(DictionaryActivity.class).setup();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		loading.pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
