/*
 * Robolectric tests that drive real activities and views: the launcher, its drawer, the chapter
 * grid, the reader, the colour settings and the code-stripping helper. find walks a view tree
 * depth first for a text view with the given text. drawerButton uses find to open the launcher's
 * drawer through the home menu item, tap a button, and return the intent that tap started, so
 * other tests reach screens the way a user would. Each test builds its activities afresh with
 * setup, which runs them to the resumed state.
 */
package selsatec.testamentbible.bible;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

import selsatec.testamentbible.bible.ac.ColorSettingsActivity;
import selsatec.testamentbible.bible.ac.DailyBibleVerseActivity;
import selsatec.testamentbible.bible.ac.HowToReadTheBibleActivity;
import selsatec.testamentbible.bible.fr.GotoGridFragment;
import selsatec.testamentbible.bible.widget.LeftDrawer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/** The button of a view tree whose text is the given one. */
	public static View find(View v, String text) {
		// contentEquals compares against any CharSequence, so a styled text still matches. The
		// first match in depth-first order wins, and the result is null when nothing matches.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** Opens the launcher's drawer, taps the button and returns the screen it started. */
	public static Intent drawerButton(Activity launcher, String text) {
		// android.R.id.home is the toolbar's home button, which opens the launcher's drawer.
		// getNextStartedActivity takes the oldest started intent off Robolectric's queue.
		launcher.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		find(launcher.findViewById(R.id.left_drawer), text).performClick();
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void launcherShowsGridAndDrawer() {
		DailyBibleVerseActivity a = Robolectric.buildActivity(DailyBibleVerseActivity.class).setup().get();
		assertEquals("Daily Bible Verse", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GotoGridFragment);
		DrawerLayout drawerLayout = a.findViewById(R.id.drawerLayout);
		LeftDrawer drawer = a.findViewById(R.id.left_drawer);
		assertFalse(drawerLayout.isDrawerOpen(drawer));
		a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(drawerLayout.isDrawerOpen(drawer));
		find(drawer, "Restart").performClick();
		assertFalse(drawerLayout.isDrawerOpen(drawer));
		// Back with the drawer open must only close it and keep the activity. The last back of the
		// test, with the drawer shut, finishes the launcher instead.
		a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		a.onBackPressed();
		assertFalse(drawerLayout.isDrawerOpen(drawer));
		assertFalse(a.isFinishing());

		assertEquals(HowToReadTheBibleActivity.class.getName(), drawerButton(a, "How to read the Bible").getComponent().getClassName());
		assertFalse(drawerLayout.isDrawerOpen(drawer));
		// The default here is true, so the assertion fails if the day button left out nightMode
		// rather than setting it to false.
		assertFalse(drawerButton(a, "Colour settings").getBooleanExtra("nightMode", true));
		Intent night = drawerButton(a, "Night colour settings");
		assertEquals(ColorSettingsActivity.class.getName(), night.getComponent().getClassName());
		assertTrue(night.getBooleanExtra("nightMode", false));
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void gridOpensReaderOnChapter() {
		DailyBibleVerseActivity a = Robolectric.buildActivity(DailyBibleVerseActivity.class).setup().get();
		GridView grid = (GridView) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
		assertEquals("John", grid.getAdapter().getItem(2));
		// After the tap the grid lists the chapters of John. The first one listed is 3, and
		// tapping it starts the reader on John 3.
		grid.performItemClick(null, 2, 0);
		assertEquals(3, grid.getAdapter().getItem(0));
		grid.performItemClick(null, 0, 0);
		IsiActivity reader = Robolectric.buildActivity(IsiActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("John 3", ((Toolbar) reader.findViewById(R.id.toolbar)).getTitle());
		// The reader shows 36 rows, one per verse of the sample chapter. Row 15 is verse 16
		// because row 0 is verse 1, and each row's text begins with its verse number.
		assertEquals(36, IsiActivity.lsSplit0.getCount());
		assertEquals("16 For God so loved the world, that he gave his only begotten Son, that whosoever believeth in him should not perish, but have everlasting life.",
			IsiActivity.lsSplit0.getItemAtPosition(15));
		// Rows are checked out of order, 2 then 0. The result is still verses 1 then 3, because a
		// SparseBooleanArray keeps its keys sorted.
		IsiActivity.lsSplit0.setItemChecked(2, true);
		IsiActivity.lsSplit0.setItemChecked(0, true);
		assertEquals(Arrays.asList(1, 3), IsiActivity.lsSplit0.getSelectedVerses_1());
	}

	@Test
	public void howToReadTheBibleShowsText() {
		HowToReadTheBibleActivity a = Robolectric.buildActivity(HowToReadTheBibleActivity.class).setup().get();
		assertEquals(a.getString(R.string.menuHowToReadTheBible), ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
		assertNotNull(find(a.getWindow().getDecorView(), a.getString(R.string.how_to_read_the_bible_text)));
	}

	/**
	 * Opens the colour settings for day or night, checks that the title matches the mode, and
	 * returns the ThemeColour list preference.
	 */
	private static ListPreference themeColour(boolean nightMode) {
		ColorSettingsActivity a = Robolectric.buildActivity(ColorSettingsActivity.class, ColorSettingsActivity.createIntent(nightMode)).setup().get();
		assertEquals(a.getString(nightMode ? R.string.color_settings_night_title : R.string.color_settings_title), a.getTitle());
		PreferenceFragmentCompat f = (PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentById(R.id.colorSettingsFragment);
		return f.findPreference("ThemeColour");
	}

	@Test
	public void colourSettingsStoreThemeColourForScreens() {
		assertEquals("#0D1B3E", themeColour(true).getEntryValues()[0]);
		ListPreference day = themeColour(false);
		assertEquals("#42A5F5", day.getEntryValues()[1]);
		// Setting the value must store it under ThemeColour in the MyPref preferences. A screen
		// built afterwards must paint its toolbar in that colour.
		day.setValue("#66BB6A");
		assertEquals("#66BB6A", RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).getString("ThemeColour", null));
		HowToReadTheBibleActivity next = Robolectric.buildActivity(HowToReadTheBibleActivity.class).setup().get();
		Toolbar toolbar = next.findViewById(R.id.toolbar);
		assertEquals(Color.parseColor("#66BB6A"), ((ColorDrawable) toolbar.getBackground()).getColor());
	}

	@Test
	public void specialCodesAreStrippedFromMarkedTexts() {
		// A text beginning with @@ has its @ codes removed. "a @6b", which lacks that start, keeps
		// its code unless the second argument is true. Null passes through as null.
		assertEquals("Verily, I say", U.removeSpecialCodes("@@@6Verily@5, I @9say@7"));
		assertEquals("a @6b", U.removeSpecialCodes("a @6b"));
		assertEquals("a b", U.removeSpecialCodes("a @6b", true));
		assertNull(U.removeSpecialCodes(null));
	}
}
