/*
 * Shows a 215dp-high bottom sheet with a title, a content line and two buttons, built on
 * BottomPrompting. Cancel only dismisses; confirm calls the listener with R.id.ok_tv and null
 * data, then dismisses. Callers set the texts with setTitle and setMenu before show().
 */
package com.belsaren.bang.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.util.ScreenUtil;

/**
 * 功能：删除银行卡弹层
 */
public class DelBankCardConfirmDialog {
    private BottomPrompting bp;
    TextView mTitleTxt, mContentTxt, mCancelTxt, mOKTxt;

    private MyOnClickListener mClickListener;

    public DelBankCardConfirmDialog(Activity activity) {
        bp = new BottomPrompting(activity);
        View view = View.inflate(activity, R.layout.dialog_confirm_del_bank_card, null);
        mTitleTxt = view.findViewById(R.id.title_tv);
        mContentTxt = view.findViewById(R.id.content_tv);
        mCancelTxt = view.findViewById(R.id.cancel_tv);
        mOKTxt = view.findViewById(R.id.confirm_tv);

        bp.setContentView(view);// 设置内容
        bp.setSize(ScreenUtil.getScreenWidth(), ScreenUtil.dip2px(215f));// 设置大小
        bp.setAnimationStyle(R.style.ActionSheetDialogAnimation);

        mCancelTxt.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(android.view.View v) {
                bp.dismiss();
            }
        });

        mOKTxt.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The reported id is R.id.ok_tv rather than the confirm_tv the button was found
                // by, matching what the other bottom confirm dialogs report.
                if (mClickListener != null) {
                    mClickListener.onClick(R.id.ok_tv, null);
                }
                bp.dismiss();
            }
        });
    }

    public void setClickListener(MyOnClickListener listener) {
        this.mClickListener = listener;
    }

    public void setTitle(String title, String content) {
        // Null or empty input becomes an empty string, so the view stays visible but blank instead
        // of being hidden as in the other dialogs.
        mTitleTxt.setText(TextUtils.isEmpty(title) ? "" : title);
        mContentTxt.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    public void setMenu(String ok, String cancel) {
        // The OK label comes first, then cancel; an empty label blanks its button without hiding
        // it.
        mOKTxt.setText(TextUtils.isEmpty(ok) ? "" : ok);
        mCancelTxt.setText(TextUtils.isEmpty(cancel) ? "" : cancel);
    }

    public void show() {
        // Errors from showing are printed, not thrown.
        try {
            bp.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
