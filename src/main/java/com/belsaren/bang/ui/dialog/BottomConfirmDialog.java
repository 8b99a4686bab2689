/*
 * Builds a confirm sheet that slides up from the bottom, wrapping a BottomPrompting that holds a
 * full-width, 290dp-high inflated layout with a logo, title, content and two buttons. Callers set
 * the texts and listener, then call show(). The cancel button only dismisses, while the OK button
 * first reports R.id.ok_tv with null data to the listener and then dismisses.
 */
package com.belsaren.bang.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.util.ScreenUtil;
import com.belsaren.bang.util.V;

public class BottomConfirmDialog {
    private BottomPrompting bp;
    TextView mCancelTxt,mOKTxt;
    ImageView mLogoImg;
    TextView mTitleTxt,mContentTxt;

    private MyOnClickListener mClickListener;

    public BottomConfirmDialog(Activity activity) {
        bp = new BottomPrompting(activity);
        View view = View.inflate(activity, R.layout.dialog_confirm_bottom, null);
        mCancelTxt = view.findViewById(R.id.cancel_tv);
        mOKTxt = view.findViewById(R.id.ok_tv);
        mLogoImg = view.findViewById(R.id.logo_iv);
        mTitleTxt = view.findViewById(R.id.title_tv);
        mContentTxt = view.findViewById(R.id.content_tv);
        bp.setContentView(view);// 设置内容
        bp.setSize(ScreenUtil.getScreenWidth(), ScreenUtil.dip2px(290f));// 设置大小
        bp.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        mCancelTxt.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                bp.dismiss();
            }
        });
        mOKTxt.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(mClickListener != null){
                    mClickListener.onClick(R.id.ok_tv,null);
                }
                bp.dismiss();
            }
        });
    }
    public void setLogo(int logo){
        // A value of -1 keeps whatever image the layout already shows.
        if(logo != -1) {
            mLogoImg.setImageResource(logo);
        }
    }
    public void setMenuTxt(String cancelText, String okText){
        // An empty or null label hides that button.
        if(TextUtils.isEmpty(cancelText)){
            V.setGone(mCancelTxt);
        } else {
            V.isVisible(mCancelTxt);
            mCancelTxt.setText(cancelText);
        }
        if(TextUtils.isEmpty(okText)){
            V.setGone(mOKTxt);
        } else {
            V.setVisible(mOKTxt);
            mOKTxt.setText(okText);
        }
    }
    public void setContentTxt(String title,String content){
        // An empty value hides the field, and nothing here shows it again, so a later non-empty
        // value stays hidden.
        if(!TextUtils.isEmpty(title)) {
            mTitleTxt.setText(title);
        } else {
            V.setGone(mTitleTxt);
        }
        if(!TextUtils.isEmpty(content)) {
            mContentTxt.setText(content);
        } else {
            V.setGone(mContentTxt);
        }
    }
    public void setConfirmTxt(String confirmtxt){
        // Empty input leaves the OK button's current text unchanged.
        if(!TextUtils.isEmpty(confirmtxt)) {
            mOKTxt.setText(confirmtxt);
        }
    }
    public void setClickListener(MyOnClickListener listener){
        this.mClickListener = listener;
    }
    public void show() {
        // Any exception from showing is printed instead of thrown to the caller.
        try {
            bp.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
