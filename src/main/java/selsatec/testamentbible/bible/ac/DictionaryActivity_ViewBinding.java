/*
 * ButterKnife binding for DictionaryActivity, which ButterKnife.bind(this) finds by its class
 * name. The constructor looks up the list and the search field and assigns them to the activity's
 * fields; findRequiredViewAsType throws if an id is missing or has another view type. unbind sets
 * both fields back to null.
 */
package selsatec.testamentbible.bible.ac;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import selsatec.testamentbible.bible.R;

public class DictionaryActivity_ViewBinding implements Unbinder {
  private DictionaryActivity target;

  @UiThread
  public DictionaryActivity_ViewBinding(DictionaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DictionaryActivity_ViewBinding(DictionaryActivity target, View source) {
    this.target = target;

    target.lsvtDictionary = Utils.findRequiredViewAsType(source, R.id.lsvtDictionary, "field 'lsvtDictionary'", ListView.class);
    target.edtSearchFields = Utils.findRequiredViewAsType(source, R.id.edtSearchFields, "field 'edtSearchFields'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DictionaryActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lsvtDictionary = null;
    target.edtSearchFields = null;
  }
}
