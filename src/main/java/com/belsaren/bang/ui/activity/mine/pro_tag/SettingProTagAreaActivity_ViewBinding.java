/*
 * Connects each @BindView field of SettingProTagAreaActivity to its view and later releases it.
 * The one-argument constructor uses the activity window's decor view as the search root. The
 * two-argument constructor looks up each id in source with Utils.findRequiredViewAsType, which
 * uses the quoted field name in its error when a view is missing or has the wrong type. unbind
 * clears the target reference first and then nulls every bound field, so a second call throws
 * IllegalStateException.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class SettingProTagAreaActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are set; it becomes null after unbind, and that is how a repeated
     * unbind is detected.
     */
    private SettingProTagAreaActivity target;

    public SettingProTagAreaActivity_ViewBinding(SettingProTagAreaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingProTagAreaActivity_ViewBinding(SettingProTagAreaActivity target, View source) {
        this.target = target;

        // The order does not matter, but every id must exist in source as the stated class, or
        // construction fails.
        target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.tip_ll, "field 'mTipLayout'", LinearLayout.class);
        target.mAddressEmptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mAddressEmptyTxt'", TextView.class);
        target.mSwitchRBtn = Utils.findRequiredViewAsType(source, R.id.switch_rbtn, "field 'mSwitchRBtn'", RadioButton.class);
        target.mAddressTitleTxt = Utils.findRequiredViewAsType(source, R.id.address_title_tv, "field 'mAddressTitleTxt'", TextView.class);
        target.mAddressContentTxt = Utils.findRequiredViewAsType(source, R.id.address_content_tv, "field 'mAddressContentTxt'", TextView.class);
        target.mAddressManageTxt = Utils.findRequiredViewAsType(source, R.id.address_manage_tv, "field 'mAddressManageTxt'", TextView.class);
        target.mAddressPickLayout = Utils.findRequiredViewAsType(source, R.id.address_picker_ll, "field 'mAddressPickLayout'", LinearLayout.class);
        target.mAddressRcv = Utils.findRequiredViewAsType(source, R.id.address_picker_rcv, "field 'mAddressRcv'", RecyclerView.class);
        target.mAddAddressTxt = Utils.findRequiredViewAsType(source, R.id.add_address_tv, "field 'mAddAddressTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingProTagAreaActivity target = this.target;
        // Reading into a local before nulling the field lets the bound fields still be cleared
        // after the reference is dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTipLayout = null;
        target.mAddressEmptyTxt = null;
        target.mSwitchRBtn = null;
        target.mAddressTitleTxt = null;
        target.mAddressContentTxt = null;
        target.mAddressManageTxt = null;
        target.mAddressPickLayout = null;
        target.mAddressRcv = null;
        target.mAddAddressTxt = null;
    }
}
