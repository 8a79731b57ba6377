package selsatec.testamentbible.bible.ac.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.ac.ColorPickerActivity;

public abstract class BaseActivity extends AppCompatActivity {
	private boolean withNonToolbarUpButton;

	/**
	 * Call before super.onCreate: the window's own action bar (no Toolbar) shows an up button
	 * that leaves the screen.
	 */
	protected void enableNonToolbarUpButton() {
		withNonToolbarUpButton = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		if (withNonToolbarUpButton && actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (withNonToolbarUpButton && item.getItemId() == android.R.id.home) {
			navigateUp();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * For the colour menu (menu_colors): opens ColorPickerActivity for the background or the text
	 * colour kind of this screen. False for any other item.
	 */
	protected boolean openColorPicker(MenuItem item, int backgroundColorType, int textColorType) {
		int colorType = item.getItemId() == R.id.menuBackgroundColor ? backgroundColorType
			: item.getItemId() == R.id.menuTextColor ? textColorType : 0;
		if (colorType == 0) return false;
		startActivity(new Intent(this, ColorPickerActivity.class).putExtra("COLOR_TYPE", colorType));
		return true;
	}

	/** Leaves this screen, back to the one that opened it. */
	protected void navigateUp() {
		finish();
	}
}
