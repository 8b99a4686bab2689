/*
 * Connects the activity's four view fields to views found by id under a root, which defaults to
 * the window's decor view. unbind nulls those fields, and a second call throws
 * IllegalStateException.
 */
package com.belsaren.bang.ui.activity.chat.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class PersonalChatActivity_ViewBinding implements Unbinder {
  private PersonalChatActivity target;

  public PersonalChatActivity_ViewBinding(PersonalChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalChatActivity_ViewBinding(PersonalChatActivity target, View source) {
    this.target = target;

    // Each quoted text names the field in the error raised when its id is missing or has another
    // view type.
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.chat_msg_rcv, "field 'mRcv'", RecyclerView.class);
    target.mContentEdTxt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEdTxt'", EditText.class);
    target.mMoreImg = Utils.findRequiredViewAsType(source, R.id.chat_more_iv, "field 'mMoreImg'", ImageView.class);
    target.mSendTxt = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'mSendTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind fail the check above.
    this.target = null;

    target.mRcv = null;
    target.mContentEdTxt = null;
    target.mMoreImg = null;
    target.mSendTxt = null;
  }
}
