/*
 * Binds each annotated view of PushTaskActivity to its field by finding the required view by id,
 * and clears those fields again on unbind. The single-argument constructor searches the activity
 * window's decor view. The binding keeps its target only until unbind.
 */
package com.belsaren.bang.ui.activity.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class PushTaskActivity_ViewBinding implements Unbinder {
  private PushTaskActivity target;

  /**
   * Uses the whole window as the search root, so every bound id must exist in the activity's
   * content layout.
   */
  public PushTaskActivity_ViewBinding(PushTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushTaskActivity_ViewBinding(PushTaskActivity target, View source) {
    this.target = target;

    // Each lookup is typed and required. The string names the field, so a missing view or a wrong
    // view type can be traced to that field.
    target.mContentEdTxt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEdTxt'", EditText.class);
    target.mFileLayout = Utils.findRequiredViewAsType(source, R.id.file_ll, "field 'mFileLayout'", LinearLayout.class);
    target.mChatMoneyRBtn = Utils.findRequiredViewAsType(source, R.id.chat_money_rbtn, "field 'mChatMoneyRBtn'", RadioButton.class);
    target.mEditMoneyLayout = Utils.findRequiredViewAsType(source, R.id.edit_money_ll, "field 'mEditMoneyLayout'", LinearLayout.class);
    target.mMinMoneyEdTxt = Utils.findRequiredViewAsType(source, R.id.min_money_et, "field 'mMinMoneyEdTxt'", EditText.class);
    target.mMaxMoneyEdTxt = Utils.findRequiredViewAsType(source, R.id.max_money_et, "field 'mMaxMoneyEdTxt'", EditText.class);
    target.mPicImg = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'mPicImg'", ImageView.class);
    target.mPicTxt = Utils.findRequiredViewAsType(source, R.id.pic_tv, "field 'mPicTxt'", TextView.class);
    target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'mVideoImg'", ImageView.class);
    target.mVideoTxt = Utils.findRequiredViewAsType(source, R.id.video_tv, "field 'mVideoTxt'", TextView.class);
    target.mInputCountTxt = Utils.findRequiredViewAsType(source, R.id.input_count_tv, "field 'mInputCountTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    PushTaskActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call sets target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to its views.
    target.mContentEdTxt = null;
    target.mFileLayout = null;
    target.mChatMoneyRBtn = null;
    target.mEditMoneyLayout = null;
    target.mMinMoneyEdTxt = null;
    target.mMaxMoneyEdTxt = null;
    target.mPicImg = null;
    target.mPicTxt = null;
    target.mVideoImg = null;
    target.mVideoTxt = null;
    target.mInputCountTxt = null;
  }
}
