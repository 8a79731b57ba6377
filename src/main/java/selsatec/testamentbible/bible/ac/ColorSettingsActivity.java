/*
 * Hosts a preference screen of color settings in a day or night variant, chosen by a boolean
 * extra. ColorSettingsFragment reads that flag from its host activity to load the matching
 * preference XML and title.
 */
package selsatec.testamentbible.bible.ac;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.ac.base.BaseActivity;

import yuku.afw.App;

public class ColorSettingsActivity extends BaseActivity {
	private static final String EXTRA_nightMode = "nightMode";

	boolean nightMode;

	/**
	 * Built from the application context, so no Activity is needed to create the Intent.
	 */
	public static Intent createIntent(boolean nightMode) {
		Intent res = new Intent(App.context, ColorSettingsActivity.class);
		res.putExtra(EXTRA_nightMode, nightMode);
		return res;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		enableNonToolbarUpButton();
		super.onCreate(savedInstanceState);
		// Defaults to day mode when the extra is absent; it is set before the layout so the
		// fragment can read it.
		nightMode = getIntent().getBooleanExtra(EXTRA_nightMode, false);

		setContentView(R.layout.activity_color_settings);
	}

	public static class ColorSettingsFragment extends PreferenceFragmentCompat {

		@Override
		public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
			ColorSettingsActivity a = (ColorSettingsActivity) getActivity();
			// Stores these preferences in the "MyPref" file instead of the default one; it has to
			// be set before the preferences are inflated.
			getPreferenceManager().setSharedPreferencesName("MyPref");
			if (a.nightMode) {
				addPreferencesFromResource(R.xml.color_settings_night);
				a.setTitle(R.string.color_settings_night_title);
			} else {
				addPreferencesFromResource(R.xml.color_settings);
				a.setTitle(R.string.color_settings_title);
			}
		}
	}
}
