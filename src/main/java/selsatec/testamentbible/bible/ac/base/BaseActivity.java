package selsatec.testamentbible.bible.ac.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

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

	/** Leaves this screen, back to the one that opened it. */
	protected void navigateUp() {
		finish();
	}
}
