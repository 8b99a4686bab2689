/*
 * Binds the five view fields of PickCityAtivity by id from a root view, and sets them back to null
 * on unbind. The one-argument constructor uses the window's decor view as the root. Each lookup is
 * required, so a missing id or a mismatched view class fails as soon as the binding is built.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.belsaren.bang.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.ClearEditText;
import com.belsaren.bang.widget.SideLetterBar;

public class PickCityAtivity_ViewBinding implements Unbinder {
  /**
   * A null target means the bindings have already been cleared.
   */
  private PickCityAtivity target;

  @UiThread
  public PickCityAtivity_ViewBinding(PickCityAtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickCityAtivity_ViewBinding(PickCityAtivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is missing or has the wrong
    // type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'mListView'", ListView.class);
    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.listview_search_result, "field 'mResultListView'", ListView.class);
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mLetterBar'", SideLetterBar.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchBox'", ClearEditText.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickCityAtivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind hit the exception above.
    this.target = null;

    target.mListView = null;
    target.mResultListView = null;
    target.mLetterBar = null;
    target.searchBox = null;
    target.emptyView = null;
  }
}
