/*
 * Binds the two ListView fields of TopicalBibleVersesActivity to their views by id and sets them
 * back to null on unbind.
 */
package selsatec.testamentbible.bible.ac;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import selsatec.testamentbible.bible.R;

public class TopicalBibleVersesActivity_ViewBinding implements Unbinder {
  private TopicalBibleVersesActivity target;

  @UiThread
  public TopicalBibleVersesActivity_ViewBinding(TopicalBibleVersesActivity target) {
    // Without an explicit source view, lookups run against the window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicalBibleVersesActivity_ViewBinding(TopicalBibleVersesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the view tree or the view found is
    // not a ListView.
    target.categories = Utils.findRequiredViewAsType(source, R.id.categories, "field 'categories'", ListView.class);
    target.categoriesList = Utils.findRequiredViewAsType(source, R.id.categoriesList, "field 'categoriesList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicalBibleVersesActivity target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categories = null;
    target.categoriesList = null;
  }
}
