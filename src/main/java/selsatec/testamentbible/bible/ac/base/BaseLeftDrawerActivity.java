/*
 * Base for screens with a left drawer. Back closes the drawer when it is open and otherwise leaves
 * as usual; a null drawer falls through to normal back.
 */
package selsatec.testamentbible.bible.ac.base;

import selsatec.testamentbible.bible.widget.LeftDrawer;

public abstract class BaseLeftDrawerActivity extends BaseActivity {
	protected abstract LeftDrawer getLeftDrawer();

	/** Back closes the drawer when it is open. */
	@Override
	public void onBackPressed() {
		LeftDrawer leftDrawer = getLeftDrawer();
		if (leftDrawer != null && leftDrawer.isOpen()) {
			leftDrawer.closeDrawer();
		} else {
			super.onBackPressed();
		}
	}
}
