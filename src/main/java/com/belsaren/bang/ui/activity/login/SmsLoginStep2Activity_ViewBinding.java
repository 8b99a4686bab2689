/*
 * Assigns the twelve view fields of SmsLoginStep2Activity by id and clears them again: the root
 * layout, the countdown and resend texts, the tip, the login button, the six code cells and the
 * keypad layout. The one-argument constructor searches the window's decor view, and the
 * two-argument form searches the given source. Each lookup must find a view of the stated type.
 * unbind nulls the stored target before clearing, so a second call throws.
 */
package com.belsaren.bang.ui.activity.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class SmsLoginStep2Activity_ViewBinding implements Unbinder {
  private SmsLoginStep2Activity target;

  public SmsLoginStep2Activity_ViewBinding(SmsLoginStep2Activity target) {
    // Uses the activity's decor view as the search root, so any id in its layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SmsLoginStep2Activity_ViewBinding(SmsLoginStep2Activity target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when an id is absent or has the wrong
    // type.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRootLayout'", RelativeLayout.class);
    target.mLeftTimeTxt = Utils.findRequiredViewAsType(source, R.id.left_time_tv, "field 'mLeftTimeTxt'", TextView.class);
    target.mGetCodeTxt = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'mGetCodeTxt'", TextView.class);
    target.mTipTxt = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTxt'", TextView.class);
    target.mLoginRBtn = Utils.findRequiredViewAsType(source, R.id.login_rbtn, "field 'mLoginRBtn'", RadioButton.class);
    // The six code cells are bound as plain TextViews; the activity fills them itself in
    // dealInput.
    target.mCode1Txt = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'mCode1Txt'", TextView.class);
    target.mCode2Txt = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'mCode2Txt'", TextView.class);
    target.mCode3Txt = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'mCode3Txt'", TextView.class);
    target.mCode4Txt = Utils.findRequiredViewAsType(source, R.id.et_4, "field 'mCode4Txt'", TextView.class);
    target.mCode5Txt = Utils.findRequiredViewAsType(source, R.id.et_5, "field 'mCode5Txt'", TextView.class);
    target.mCode6Txt = Utils.findRequiredViewAsType(source, R.id.et_6, "field 'mCode6Txt'", TextView.class);
    // The keypad layout is also the view that DialogKeyboardUtil and the show and hide keyboard
    // calls use.
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_ll, "field 'mKeyboardLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SmsLoginStep2Activity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mRootLayout = null;
    target.mLeftTimeTxt = null;
    target.mGetCodeTxt = null;
    target.mTipTxt = null;
    target.mLoginRBtn = null;
    target.mCode1Txt = null;
    target.mCode2Txt = null;
    target.mCode3Txt = null;
    target.mCode4Txt = null;
    target.mCode5Txt = null;
    target.mCode6Txt = null;
    target.mKeyboardLayout = null;
  }
}
