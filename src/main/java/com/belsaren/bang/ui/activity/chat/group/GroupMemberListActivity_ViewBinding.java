/*
 * Looks up the twelve annotated view fields of GroupMemberListActivity by id, and clears them
 * again on unbind.
 */
package com.belsaren.bang.ui.activity.chat.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class GroupMemberListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null.
   */
  private GroupMemberListActivity target;

  public GroupMemberListActivity_ViewBinding(GroupMemberListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType looks up each id under source and casts the view to the given class;
   * the quoted field name is used in the error it raises when a view is missing or has the wrong
   * type.
   */
  public GroupMemberListActivity_ViewBinding(GroupMemberListActivity target, View source) {
    this.target = target;

    target.mAttentionLayout = Utils.findRequiredViewAsType(source, R.id.attention_member_list_ll, "field 'mAttentionLayout'", LinearLayout.class);
    target.mAttentionCountTxt = Utils.findRequiredViewAsType(source, R.id.attention_count_tv, "field 'mAttentionCountTxt'", TextView.class);
    target.mAttentionRcv = Utils.findRequiredViewAsType(source, R.id.attention_rcv, "field 'mAttentionRcv'", RecyclerView.class);
    target.mAllLayout = Utils.findRequiredViewAsType(source, R.id.all_member_list_ll, "field 'mAllLayout'", LinearLayout.class);
    target.mAllMemberCountTxt = Utils.findRequiredViewAsType(source, R.id.all_member_count_tv, "field 'mAllMemberCountTxt'", TextView.class);
    target.mPingfenTxt = Utils.findRequiredViewAsType(source, R.id.pingfen_tv, "field 'mPingfenTxt'", TextView.class);
    target.mDistanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'mDistanceTxt'", TextView.class);
    target.mXinyuTxt = Utils.findRequiredViewAsType(source, R.id.xinyu_tv, "field 'mXinyuTxt'", TextView.class);
    target.mAllRcv = Utils.findRequiredViewAsType(source, R.id.all_member_rcv, "field 'mAllRcv'", RecyclerView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchCountTxt = Utils.findRequiredViewAsType(source, R.id.search_count_tv, "field 'mSearchCountTxt'", TextView.class);
    target.mSearchRcv = Utils.findRequiredViewAsType(source, R.id.search_rcv, "field 'mSearchRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupMemberListActivity target = this.target;
    // A second unbind call lands here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.mAttentionLayout = null;
    target.mAttentionCountTxt = null;
    target.mAttentionRcv = null;
    target.mAllLayout = null;
    target.mAllMemberCountTxt = null;
    target.mPingfenTxt = null;
    target.mDistanceTxt = null;
    target.mXinyuTxt = null;
    target.mAllRcv = null;
    target.mSearchLayout = null;
    target.mSearchCountTxt = null;
    target.mSearchRcv = null;
  }
}
