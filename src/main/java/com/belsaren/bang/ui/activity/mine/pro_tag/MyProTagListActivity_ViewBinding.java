/*
 * Assigns the five view fields of MyProTagListActivity from views found by id, and nulls them
 * again in unbind. The one-argument constructor searches the activity window's decor view, while
 * the two-argument one searches any given root. findRequiredViewAsType fails when a view is
 * missing or of the wrong type, and its message names the field.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class MyProTagListActivity_ViewBinding implements Unbinder {

    private MyProTagListActivity target;

    @UiThread
    public MyProTagListActivity_ViewBinding(MyProTagListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyProTagListActivity_ViewBinding(MyProTagListActivity target, View source) {
        this.target = target;

        target.mShowRcv = Utils.findRequiredViewAsType(source, R.id.show_rcv, "field 'mShowRcv'", RecyclerView.class);
        target.mEditRcv = Utils.findRequiredViewAsType(source, R.id.edit_rcv, "field 'mEditRcv'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLayout'", LinearLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_rl, "field 'mDataLayout'", RelativeLayout.class);
        target.mDelTxt = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'mDelTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProTagListActivity target = this.target;
        // Unbinding works once only: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShowRcv = null;
        target.mEditRcv = null;
        target.mEmptyLayout = null;
        target.mDataLayout = null;
        target.mDelTxt = null;
    }
}
