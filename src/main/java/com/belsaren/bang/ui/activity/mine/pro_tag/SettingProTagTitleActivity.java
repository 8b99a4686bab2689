/*
 * Lets the user type a short ability keyword and hands it back to the screen that launched this
 * one. onInitData pre-fills the field from an optional CreateParam title. A text watcher keeps the
 * "n/10" counter in step with every edit. The left title button closes the screen without a
 * result. Any other title-bar click checks the text and returns it as a RESULT_OK result.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.EditTextUtil;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.ToastUtil;

import java.io.Serializable;

public class SettingProTagTitleActivity extends BaseActivity {
    /**
     * Filled in onInitData and stays null when the screen is started without a creation parameter.
     */
    private CreateParam mCreateParams;


    @BindView(R.id.pro_tag_title_et)
    EditText mEdTxt;
    @BindView(R.id.word_count_tv)
    TextView mWordCountTxt;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting_pro_tag_title;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitle("");
        setRightTxt("完成");
        setRightTxtColor(R.color.color_ee7a3a);
        setRightTxtPadding(7, 3);
        setRightTxtSize(14);
        setTitle("设置能力描述");

        // The 10 passed here is the same cap shown by the "/10" label in showWordCount, so change
        // both together.
        EditTextUtil.setFilter(mEdTxt, 10);
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int type, Object obj) {
                // Finishing without setResult leaves the caller with Android's default
                // RESULT_CANCELED, so the edit is dropped.
                if (type == R.id.left_menu_ll) {
                    finish();
                } else {
                    String proTag = mEdTxt.getText().toString();
                    // Only zero-length text is rejected; text made only of spaces passes and is
                    // returned as it is.
                    if (TextUtils.isEmpty(proTag)) {
                        ToastUtil.showToastCenter("能力关键词不能为空");
                        return;
                    }

                    // Hides the keyboard before finishing, so it does not stay open over the
                    // previous screen.
                    SystemUtil.closeKeybord(SettingProTagTitleActivity.this);

                    Intent intent = new Intent();
                    intent.setClass(SettingProTagTitleActivity.this, AddProTagActivity.class);
                    // The launching screen reads the keyword from the "title" extra when it gets
                    // the result.
                    intent.putExtra("title", proTag);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        mEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int type, Object obj) {
                // The watcher passes the current text as obj, so the counter is recomputed on
                // every change.
                String value = (String) obj;
                showWordCount(value);
            }
        }));
    }

    @Override
    protected void onInitData() {
        mCreateParams = (CreateParam) getCreationParam(CreateParam.class);
        // Both a missing parameter and an empty title leave the field and counter untouched.
        if (mCreateParams != null && !TextUtils.isEmpty(mCreateParams.title)) {
            mEdTxt.setText(mCreateParams.title);
            showWordCount(mCreateParams.title);
        }
    }

    /**
     * Counts String.length(), so each UTF-16 char counts as one; e.g. "abc" shows "3/10", and null
     * or empty shows "0/10".
     */
    private void showWordCount(String value) {
        int len = 0;
        if (!TextUtils.isEmpty(value)) {
            len = value.length();
        }
        mWordCountTxt.setText(len + "/10");
    }

    /**
     * Serializable so it can ride in the launching Intent through getCreationParam.
     */
    public static class CreateParam implements Serializable {
        public String title;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }

}
