/*
 * Shows a short profile of another user from the uid, nickname and avatar passed at launch,
 * without a network request. goOtherPage packs those three values into CreateParams and starts the
 * page. onInitData reads them back, closing the page when they are missing, and fills in the
 * nickname and header image. One click handler finishes the page, opens OtherPersonalPageActivity
 * for the same uid, or saves a chat entry and opens the chat.
 */
package com.belsaren.bang.ui.activity.otherpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.activity.chat.personal.PersonalChatActivity;
import com.belsaren.bang.ui.activity.chat.personal.PersonalChatUtil;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.widget.ShapedImageView;

import java.io.Serializable;

public class OtherSingleProtagActivity extends BaseActivity {

    @BindView(R.id.header_iv)
    ShapedImageView mHeaderImg;
    @BindView(R.id.nick_tv)
    TextView mNickTxt;
    @BindView(R.id.pro_tag_name_tv)
    TextView mProTagNameTxt;
    @BindView(R.id.pro_tag_detail_tv)
    TextView mProTagDetailTxt;
    @BindView(R.id.pic_rcv)
    RecyclerView mPicRcv;
    /**
     * Set in onInitData; the click handler reads uid, nick and avatar from it.
     */
    private CreateParams mCreateParams;

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.back_iv:
                    finish();
                    break;
                // Both links open the full page and pass only the uid; that page fetches the
                // nickname and avatar itself.
                case R.id.other_page_tv:
                case R.id.other_page_2_tv:
                    OtherPersonalPageActivity.CreateParam createParam = new OtherPersonalPageActivity.CreateParam();
                    createParam.uid = mCreateParams.uid;
                    Intent intent = new Intent(OtherSingleProtagActivity.this, OtherPersonalPageActivity.class);
                    setCreationParam(intent, createParam);
                    startActivity(intent);
                    break;
                case R.id.personal_chat_tv://发起聊天
                    // Unlike the full page, the chat entry here uses the nick and avatar from the
                    // launch arguments; the chat screen opens 500 ms later for the same uid.
                    PersonalChatUtil.savePersonalChatConver(mCreateParams.uid, mCreateParams.nick, mCreateParams.avatar);
                    UIThreadUtil.postTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            PersonalChatActivity.goPersonalChat(OtherSingleProtagActivity.this, mCreateParams.uid);
                        }
                    }, 500);
                    break;
            }
        }
    };


    @Override
    protected boolean setStatusBarDark() {
        mIsStatusbarPic = true;
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    protected void onInitListener() {
        findViewById(R.id.back_iv).setOnClickListener(mClick);
        findViewById(R.id.other_page_tv).setOnClickListener(mClick);
        findViewById(R.id.other_page_2_tv).setOnClickListener(mClick);
        findViewById(R.id.personal_chat_tv).setOnClickListener(mClick);
        findViewById(R.id.phone_call_tv).setOnClickListener(mClick);
    }

    @Override
    protected void onInitData() {
        mCreateParams = getCreationParam(CreateParams.class);
        // Missing arguments close the page with a toast, so the code below can treat mCreateParams
        // as set.
        if (mCreateParams == null) {
            ToastUtil.showToastCenter("参数错误");
            finish();
            return;
        }
        mNickTxt.setText(mCreateParams.nick);
        GlideUtils.loadHeaderImg(mHeaderImg, mCreateParams.avatar);
    }


    /**
     * Launch argument written by goOtherPage through setCreationParam and read back in onInitData.
     */
    public static class CreateParams implements Serializable {
        public long uid;
        public String nick;
        public String avatar;
    }

    /**
     * Builds CreateParams from the three values and starts the page with them; nick and avatar are
     * shown as given and may be null.
     */
    public static void goOtherPage(Context context, long uid, String nick, String avatar) {
        CreateParams createParam = new CreateParams();
        createParam.uid = uid;
        createParam.nick = nick;
        createParam.avatar = avatar;
        Intent intent = new Intent(context, OtherSingleProtagActivity.class);
        setCreationParam(intent, createParam);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_other_single_protag;
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }

}
