/*
 * Looks up the description editor, picture container, word-count label and tip label by resource
 * ID and stores them in the activity's fields, then clears them on unbind. Each lookup is
 * required, so construction fails if the layout lacks any of these IDs or holds a view of another
 * type there.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class SettingProTagDescActivity_ViewBinding implements Unbinder {
  private SettingProTagDescActivity target;

  public SettingProTagDescActivity_ViewBinding(SettingProTagDescActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingProTagDescActivity_ViewBinding(SettingProTagDescActivity target, View source) {
    this.target = target;

    target.mEdTxt = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'mEdTxt'", EditText.class);
    target.mPicLayout = Utils.findRequiredViewAsType(source, R.id.pic_ll, "field 'mPicLayout'", LinearLayout.class);
    target.mWordCountTxt = Utils.findRequiredViewAsType(source, R.id.word_count_tv, "field 'mWordCountTxt'", TextView.class);
    target.mTipTxt = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingProTagDescActivity target = this.target;
    // A second unbind call throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdTxt = null;
    target.mPicLayout = null;
    target.mWordCountTxt = null;
    target.mTipTxt = null;
  }
}
