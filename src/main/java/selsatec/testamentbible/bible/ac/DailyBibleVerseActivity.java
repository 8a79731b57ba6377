/*
 * Shows the daily Bible verse screen: a toolbar, a left navigation drawer and a GotoGridFragment
 * placed in the fragment container. The toolbar's home button toggles the drawer instead of
 * navigating up, and the drawer's restart callback closes it. getLeftDrawer gives the same drawer
 * instance to the base activity.
 */
package selsatec.testamentbible.bible.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import selsatec.testamentbible.bible.MyApplication;
import selsatec.testamentbible.bible.R;
import selsatec.testamentbible.bible.ac.base.BaseLeftDrawerActivity;
import selsatec.testamentbible.bible.fr.GotoGridFragment;
import selsatec.testamentbible.bible.widget.LeftDrawer;

import yuku.afw.V;

public class DailyBibleVerseActivity extends BaseLeftDrawerActivity implements LeftDrawer.DailyBibleVerse.Listener {
	public static final String TAG = "DailyBibleVerseActivity";
	DrawerLayout drawerLayout;
	LeftDrawer.DailyBibleVerse leftDrawer;
	private ActionBar actionBar;
	float density;

	public static Intent createIntent() {
		return new Intent(MyApplication.context, DailyBibleVerseActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_bible_verse);

		density = getResources().getDisplayMetrics().density;

		drawerLayout = V.get(this, R.id.drawerLayout);
		leftDrawer = V.get(this, R.id.left_drawer);
		// The drawer needs both this activity, which receives its DailyBibleVerse.Listener
		// callbacks, and the DrawerLayout it opens and closes.
		leftDrawer.configure(this, drawerLayout);
		leftDrawer.getHandle().setDescription("Daily Bible Verse");

		setTitle("Daily Bible Verse");

		setSupportActionBar(V.get(this, R.id.toolbar));
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The home button shows a menu icon because onOptionsItemSelected uses it to toggle the
		// drawer.
		actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);

		// Not on the back stack: Back leaves the activity rather than emptying the container.
		getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.fragment_container, new GotoGridFragment())
			.commit();

	}

	@Override
	public void bRestart_click() { // interface implementation
		leftDrawer.closeDrawer();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The drawer toggles, and the item still goes on to the superclass below.
			leftDrawer.toggleDrawer();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected LeftDrawer getLeftDrawer() {
		return leftDrawer;
	}
}
