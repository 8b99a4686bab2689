/*
 * Shows a 205dp-high bottom confirm sheet with one content line and two buttons, wrapping a
 * BottomPrompting. The cancel button only dismisses; the confirm button notifies the listener
 * first, then dismisses. Callers fill the texts with setTxt, attach a listener and call show().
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
import com.belsaren.bang.util.V;

/**
 * 底部确认弹窗
 */
public class ConverOperConfirmDialog {
    private BottomPrompting bp;
    TextView mCancelTxt, mOKTxt, mContentTxt;

    private MyOnClickListener mClickListener;

    public ConverOperConfirmDialog(Activity activity) {
        bp = new BottomPrompting(activity);
        View view = View.inflate(activity, R.layout.dialog_confirm_exist_conver, null);
        mCancelTxt = view.findViewById(R.id.cancel_tv);
        mOKTxt = view.findViewById(R.id.confirm_tv);
        mContentTxt = view.findViewById(R.id.content_tv);
        bp.setContentView(view);// 设置内容
        // Full screen width by 205dp, replacing the default wrap-content height that
        // BottomPrompting sets.
        bp.setSize(ScreenUtil.getScreenWidth(), ScreenUtil.dip2px(205f));// 设置大小
        bp.setAnimationStyle(R.style.ActionSheetDialogAnimation);

        mCancelTxt.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                bp.dismiss();
            }
        });
        // The button is looked up as R.id.confirm_tv, but the listener receives R.id.ok_tv, so
        // callers must match on that id.
        mOKTxt.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(R.id.ok_tv, null);
                }
                bp.dismiss();
            }
        });
    }

    public void setTxt(String content, String cancel, String confirm) {
        // Each empty argument hides its view and each non-empty one sets the text, so one call
        // decides the content line and both buttons.
        if(!TextUtils.isEmpty(content)){
            mContentTxt.setText(content);
        } else {
            V.setGone(mContentTxt);
        }
        if(TextUtils.isEmpty(cancel)){
            V.setGone(mCancelTxt);
        } else {
            V.isVisible(mCancelTxt);
            mCancelTxt.setText(cancel);
        }
        if(TextUtils.isEmpty(confirm)){
            V.setGone(mOKTxt);
        } else {
            V.setVisible(mOKTxt);
            mOKTxt.setText(confirm);
        }
    }

    public void setClickListener(MyOnClickListener listener) {
        this.mClickListener = listener;
    }

    public void show() {
        // Exceptions from showing are printed, not thrown.
        try {
            bp.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
