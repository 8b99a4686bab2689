/*
 * Runs the first real-name certification screen, which collects a name and an ID number. The title
 * bar's next button is enabled only while both fields are non-empty after trimming. Pressing next
 * opens BundleCardStep1Activity with type 1 and the trimmed values, while this screen stays open
 * underneath. The screen finishes when it receives bind_bank_card_success, so a successful binding
 * later in the flow closes it too. A camera rules link opens RealNameCertCameraRuleDialog.
 */
package com.belsaren.bang.ui.activity.mine.realnamecert;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.ui.dialog.RealNameCertCameraRuleDialog;
import com.belsaren.bang.util.ScreenUtil;

/**
 * 实名认证
 */
public class RealNameCertActivity extends BaseActivity {

    @BindView(R.id.name_et)
    EditText mNameEdTxt;
    @BindView(R.id.card_et)
    EditText mCertEdTxt;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_real_name_cert;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setTitle("");
        setLeftSingleTxt("取消");
        // The cancel text is reduced to size 14 and given 12 dp of padding on every side,
        // converted to pixels by dip2px.
        getLeftTxt().setTextSize(14);
        int padding = ScreenUtil.dip2px(12);
        getLeftTxt().setPadding(padding,padding,padding,padding);
        setRightTxt("下一步");
        // Next starts disabled, and only the shared watcher can enable it, once both fields hold
        // text.
        setRightTxtEnable(false);
        setRightTxtPadding(20,7);
        setTitleBarBgColor(R.color.color_ffffff);
        setStatusBarBgColor(R.color.color_ffffff);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onInitListener() {
        findViewById(R.id.camera_rule_tv).setOnClickListener(mClick);
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int viewId, Object data) {
                // The left menu cancels, and every other title click is treated as next.
                if(viewId == R.id.left_menu_ll){
                    finish();
                }else{
                    // Both values are read and trimmed again at click time, so step one gets
                    // exactly what the watcher last checked.
                    String name = mNameEdTxt.getText().toString().trim();
                    String cert_num = mCertEdTxt.getText().toString().trim();
                    BundleCardStep1Activity.goStep1(RealNameCertActivity.this, 1, name, cert_num);
                }
            }
        });
        mNameEdTxt.addTextChangedListener(watcher);
        mCertEdTxt.addTextChangedListener(watcher);
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        // Closes this screen once step two reports a successful binding.
        if(eventMsg.msgCode == RxMsgCode.bind_bank_card_success){
            finish();
        }
    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()){
                case R.id.camera_rule_tv:
                    // 摄像头拍照使用规范
                    new RealNameCertCameraRuleDialog(RealNameCertActivity.this).showDialog();
                    break;
            }
        }
    };

    /**
     * One watcher instance is attached to both fields, so editing either one checks both again.
     */
    MyEdTxtWatcher watcher = new MyEdTxtWatcher(new MyOnClickListener() {
        @Override
        public void onClick(int viewId, Object data) {
            String name = mNameEdTxt.getText().toString().trim();
            // For example, a name of "  " trims to empty, which disables next even when the ID
            // number is filled in.
            if(TextUtils.isEmpty(name)){
                setRightTxtEnable(false);
                return;
            }
            String cert = mCertEdTxt.getText().toString().trim();
            if(TextUtils.isEmpty(cert)){
                setRightTxtEnable(false);
                return;
            }
            setRightTxtEnable(true);
        }
    });
}
