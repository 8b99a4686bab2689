/*
 * Shows a confirm dialog centred on screen, built from a styled Dialog whose window is as wide as
 * the screen minus 60dp and as tall as its content. init() inflates the layout and looks up the
 * logo, text and button views once; the setters then fill or hide them, and showDialog() displays
 * the dialog. Unlike the bottom sheets, both buttons report to the listener before the dialog
 * closes: cancel with R.id.cancel_tv and confirm with R.id.confirm_tv, each with null data.
 */
package com.belsaren.bang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.util.ScreenUtil;
import com.belsaren.bang.util.V;

public class CenterConfirmDialog {
    private Context mContext;
    private Dialog mDialog;
    private View mView;

    ImageView mLogoImg;
    TextView mTitleTxt, mContentTxt, mCancelTxt, mConfirmTxt;
    MyOnClickListener mListener;

    public CenterConfirmDialog(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_center_confirm, null);
        mLogoImg = mView.findViewById(R.id.logo_iv);
        mTitleTxt = mView.findViewById(R.id.title_tv);
        mContentTxt = mView.findViewById(R.id.content_tv);
        mCancelTxt = mView.findViewById(R.id.cancel_tv);
        mConfirmTxt = mView.findViewById(R.id.confirm_tv);
        // Window setup failures are printed and swallowed, so the button listeners below are still
        // attached.
        try {
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mView);

            Window dialogWindow = mDialog.getWindow();
            // Width example: on a 1080-pixel screen where 60dp converts to 180 pixels, the window
            // is 900 pixels wide.
            dialogWindow.setLayout(
                    ScreenUtil.screenWidth - ScreenUtil.dip2px(60f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.CENTER);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        mCancelTxt.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(mListener != null){
                    mListener.onClick(R.id.cancel_tv,null);
                }
                dismissDialog();
            }
        });
        mConfirmTxt.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(mListener != null){
                    mListener.onClick(R.id.confirm_tv,null);
                }
                dismissDialog();
            }
        });

    }
    public void setLogo(int logo){
        // A value of -1 hides the logo; any other value is shown as a drawable resource.
        if(logo != -1){
            V.setVisible(mLogoImg);
            mLogoImg.setImageResource(logo);
        } else {
            V.setGone(mLogoImg);
        }
    }
    public void setTxtStr(String title,String content){
        // Empty text hides the field, and nothing here shows it again.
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
    public void setButtonStr(String cencel,String confirm){
        // An empty label hides its button, leaving only the other one.
        if(TextUtils.isEmpty(cencel)){
            V.setGone(mCancelTxt);
        } else {
            V.isVisible(mCancelTxt);
            mCancelTxt.setText(cencel);
        }
        if(TextUtils.isEmpty(confirm)){
            V.setGone(mConfirmTxt);
        } else {
            V.setVisible(mConfirmTxt);
            mConfirmTxt.setText(confirm);
        }
    }
    public void setListener(MyOnClickListener listener){
        this.mListener = listener;
    }

    public void showDialog(){
        // Exceptions from showing are printed rather than passed to the caller.
        try {
            if (mDialog != null) {
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog(){
        // Both buttons call this after notifying the listener; any Throwable from dismissing is
        // printed and dropped.
        try {
            if(mDialog != null){
                mDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
