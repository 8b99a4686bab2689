/*
 * Binds the four @BindView fields of PersonalContactFragment (the two ListViews, the
 * SideSingleLetterBar and the empty view group) and clears them again on unbind.
 */
package com.belsaren.bang.ui.fragment.contact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.SideSingleLetterBar;

public class PersonalContactFragment_ViewBinding implements Unbinder {
  private PersonalContactFragment target;

  /**
   * Every field uses findRequiredViewAsType, so layout_personal_contact must hold all four ids
   * with matching view types or binding fails.
   */
  public PersonalContactFragment_ViewBinding(PersonalContactFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'mListView'", ListView.class);
    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.listview_search_result, "field 'mResultListView'", ListView.class);
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mLetterBar'", SideSingleLetterBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PersonalContactFragment target = this.target;
    // The target is dropped on the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mResultListView = null;
    target.mLetterBar = null;
    target.emptyView = null;
  }
}
