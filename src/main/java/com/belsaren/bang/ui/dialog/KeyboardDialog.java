/*
 * Shows a 242dp-high bottom sheet holding the inflated keyboard layout. That view goes to
 * DialogKeyboardUtil, and each id and data pair it reports is passed on to the listener set with
 * setClickListener.
 */
package com.belsaren.bang.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.util.DialogKeyboardUtil;
import com.belsaren.bang.util.ScreenUtil;

/**
 * 功能：自定义键盘
 */
public class KeyboardDialog {

    private BottomPrompting bp;
    private String mInputContent = "";
    DialogKeyboardUtil mKeyboardUtil;

    private MyOnClickListener mClickListener;

    public KeyboardDialog(Activity activity) {
        bp = new BottomPrompting(activity);
        View view = View.inflate(activity, R.layout.dialog_keyboard, null);
        mKeyboardUtil = new DialogKeyboardUtil(view, new MyOnClickListener() {
            @Override
            public void onClick(int id, Object data) {
                // The listener is read at click time, so it must be set before the first key event
                // reaches here.
                mClickListener.onClick(id, data);
            }
        });
        bp.setContentView(view);// 设置内容
        bp.setSize(ScreenUtil.getScreenWidth(), ScreenUtil.dip2px(242f));// 设置大小
        bp.setAnimationStyle(R.style.ActionSheetDialogAnimation);
    }

    public void setClickListener(MyOnClickListener listener) {
        this.mClickListener = listener;
    }

    public void show() {
        try {
            bp.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
