package selsatec.testamentbible.bible.ac.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.ac.ColorPickerActivity;

public abstract class BaseActivity extends AppCompatActivity {
	private boolean withNonToolbarUpButton;
	private boolean willNeedStoragePermission;

	/**
	 * Call before super.onCreate: the window's own action bar (no Toolbar) shows an up button
	 * that leaves the screen.
	 */
	protected void enableNonToolbarUpButton() {
		withNonToolbarUpButton = true;
	}

	/** Call before super.onCreate: the screen then asks for storage access when it hasn't got it. */
	protected void willNeedStoragePermission() {
		willNeedStoragePermission = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (willNeedStoragePermission && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
		ActionBar actionBar = getSupportActionBar();
		if (withNonToolbarUpButton && actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * A screen whose colours the user may change gives its two Utility.CHANGE_* codes
	 * (background, text colour): it then gets the colour menu (menu_colors), whose items open
	 * ColorPickerActivity for them.
	 */
	protected int[] getColorTypes() {
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (getColorTypes() != null) {
			getMenuInflater().inflate(R.menu.menu_colors, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (withNonToolbarUpButton && item.getItemId() == android.R.id.home) {
			navigateUp();
			return true;
		}
		int colorType = item.getItemId() == R.id.menuBackgroundColor ? getColorTypes()[0]
			: item.getItemId() == R.id.menuTextColor ? getColorTypes()[1] : 0;
		if (colorType != 0) {
			startActivity(new Intent(this, ColorPickerActivity.class).putExtra("COLOR_TYPE", colorType));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Leaves this screen, back to the one that opened it. */
	protected void navigateUp() {
		finish();
	}
}
