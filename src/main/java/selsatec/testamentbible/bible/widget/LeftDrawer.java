/*
 * Builds a vertical drawer in code: a text handle at the top, then one button per screen. Each
 * button closes the drawer and starts the intent its factory makes. configure must be called with
 * the hosting activity and DrawerLayout before any button is tapped or the drawer is opened,
 * toggled or checked, because all of those use the two fields it sets. The DailyBibleVerse
 * subclass appends a Restart button that calls back into its activity through Listener.
 */
package selsatec.testamentbible.bible.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.ac.ColorSettingsActivity;
import selsatec.testamentbible.bible.ac.DailyBibleVerseActivityWithBackButton;
import selsatec.testamentbible.bible.ac.DailyDevotionActivity;
import selsatec.testamentbible.bible.ac.DailyReadingPlanActivity;
import selsatec.testamentbible.bible.ac.DictionaryActivity;
import selsatec.testamentbible.bible.ac.HowToReadTheBibleActivity;
import selsatec.testamentbible.bible.ac.TopicalBibleVersesActivity;
import selsatec.testamentbible.bible.ac.UserTrackByDateActivity;

/**
 * The left drawer: a description at its top and one button a screen of the app.
 */
public class LeftDrawer extends LinearLayout {
	public static class Handle extends TextView {
		public Handle(Context context) {
			super(context);
		}

		public void setDescription(CharSequence description) {
			setText(description);
		}
	}

	protected Activity activity;
	private DrawerLayout drawerLayout;
	private final Handle handle;

	public LeftDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		handle = new Handle(context);
		handle.setPadding(24, 24, 24, 24);
		addView(handle);
		// Buttons appear on screen in the order they are added here, below the handle. Each lambda
		// defers building its intent until the tap.
		addScreenButton(context.getString(R.string.menuHowToReadTheBible), () -> HowToReadTheBibleActivity.createIntent());
		addScreenButton(context.getString(R.string.menuDictionary), () -> DictionaryActivity.createIntent());
		addScreenButton(context.getString(R.string.menuTopicalBibleVerses), () -> TopicalBibleVersesActivity.createIntent());
		addScreenButton(context.getString(R.string.menuUserDetails), () -> UserTrackByDateActivity.createIntent());
		addScreenButton("Daily devotion", () -> DailyDevotionActivity.createIntent());
		addScreenButton("Daily Bible verse", () -> DailyBibleVerseActivityWithBackButton.createIntent());
		addScreenButton("Daily Bible reading", () -> DailyReadingPlanActivity.createIntent());
		// Both colour settings buttons open the same screen. The flag picks the night colours
		// (true) or the day ones (false).
		addScreenButton(context.getString(R.string.color_settings_title), () -> ColorSettingsActivity.createIntent(false));
		addScreenButton(context.getString(R.string.color_settings_night_title), () -> ColorSettingsActivity.createIntent(true));
	}

	interface IntentFactory {
		Intent create();
	}

	private void addScreenButton(CharSequence title, IntentFactory intent) {
		addButton(title, () -> {
			// Closing first leaves the drawer shut behind the screen that starts.
			closeDrawer();
			activity.startActivity(intent.create());
		});
	}

	/**
	 * Subclasses can use this to append buttons that run any action, not only start a screen.
	 * Their buttons come after the ones the base constructor adds.
	 */
	protected void addButton(CharSequence title, Runnable onClick) {
		Button button = new Button(getContext());
		button.setText(title);
		button.setOnClickListener(v -> onClick.run());
		addView(button);
	}

	public void configure(Activity activity, DrawerLayout drawerLayout) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
	}

	public Handle getHandle() {
		return handle;
	}

	public boolean isOpen() {
		return drawerLayout.isDrawerOpen(this);
	}

	public void toggleDrawer() {
		if (isOpen()) {
			closeDrawer();
		} else {
			// Passing false opens and closes without animation, so isOpen reflects the new state
			// at once.
			drawerLayout.openDrawer(this, false);
		}
	}

	public void closeDrawer() {
		drawerLayout.closeDrawer(this, false);
	}

	/** The drawer of DailyBibleVerseActivity; its activity implements Listener. */
	public static class DailyBibleVerse extends LeftDrawer {
		public interface Listener {
			void bRestart_click();
		}

		public DailyBibleVerse(Context context, AttributeSet attrs) {
			super(context, attrs);
			// The cast runs at each tap, so the activity given to configure must implement
			// Listener by then.
			addButton("Restart", () -> ((Listener) activity).bRestart_click());
		}
	}
}
