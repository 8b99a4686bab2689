/*
 * Looks up the activity's root view and message RecyclerView by id and assigns them to its fields.
 * By default the source is the window's decor view. On unbind both fields are set to null, and a
 * second unbind throws IllegalStateException.
 */
package com.belsaren.bang.ui.activity.chat.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

/**
 * Description:activity_group_chat
 */
public class GroupChatActivity_ViewBinding implements Unbinder {
  private GroupChatActivity target;

  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupChatActivity_ViewBinding(GroupChatActivity target, View source) {
    this.target = target;

    // Required lookups. A missing id fails, and the quoted field name is given in the error.
    target.mRootView = Utils.findRequiredView(source, R.id.root_view_ll, "field 'mRootView'");
    target.mMsgRcv = Utils.findRequiredViewAsType(source, R.id.msg_rcv, "field 'mMsgRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mMsgRcv = null;
  }
}
