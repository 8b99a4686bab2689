/*
 * Second step of joining a team. It shows the team that the verified invite code points to, using
 * the avatar, company_name and luobo_id from the InviteCodeVerifyResultInfo passed by step 1. It
 * also collects an optional description with a live character count. The commit button sends the
 * team id and the trimmed description through TeamSubscribe.joinTeam. On success it broadcasts
 * join_team_request_success on RxBus, which also closes JoinTeamStep1Activity, and then finishes
 * itself.
 */
package com.belsaren.bang.ui.activity.mine.team;

import android.content.Context;
import android.content.Intent;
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
import com.belsaren.bang.model.InviteCodeVerifyResultInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.TeamSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.widget.ShapedImageView;

import java.io.Serializable;

public class JoinTeamStep2Activity extends BaseActivity {

    @BindView(R.id.header_iv)
    ShapedImageView mHeaderImg;

    @BindView(R.id.desc_et)
    EditText mDescEdTxt;

    /**
     * Read from the Intent in onInitData and holds the verification result whose id is used for
     * the join request.
     */
    CreateParams mCreateParams;

    /**
     * Wraps the step-1 verification result and attaches it to the Intent for onInitData to read
     * back.
     */
    public static void getStep2(Context ctx, InviteCodeVerifyResultInfo info){
        CreateParams params = new CreateParams();
        params.info = info;
        Intent in = new Intent(ctx, JoinTeamStep2Activity.class);
        BaseActivity.setCreationParam(in, params);
        ctx.startActivity(in);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setTitle("");
        setLeftSingleTxt("返回");
    }

    @Override
    protected void onInitListener() {
        // The title bar only has a back action, so any click on it closes the screen.
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                finish();
            }
        });

        // Shows the length of the untrimmed text. For example, "hi  " shows 4, while the commit
        // below sends "hi".
        mDescEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                final String input = (String)obj;
                if(TextUtils.isEmpty(input)){
                    setTxtStr(R.id.input_count_tv, "0");
                }else{
                    setTxtStr(R.id.input_count_tv, "" + input.length());
                }

            }
        }));

        findViewById(R.id.commit_tv).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                joinTeam(mDescEdTxt.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onInitData() {
        mCreateParams = (CreateParams) getCreationParam(CreateParams.class);
        // If the result is missing, only a toast is shown and the screen stays open with avatar,
        // name and id left unset.
        if(mCreateParams == null || mCreateParams.info == null){
            ToastUtil.showToastCenter("参数错误");
            return;
        }
        GlideUtils.loadHeaderImg(mHeaderImg, mCreateParams.info.avatar);
        setTxtStr(R.id.name_tv, mCreateParams.info.company_name);
        // The id is shown with the "萝卜号：" label in front.
        setTxtStr(R.id.id_tv, "萝卜号：" + mCreateParams.info.luobo_id);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_join_team_step2;
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {

    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    /**
     * Serializable so the verification result can be carried in the Intent.
     */
    public static class CreateParams implements Serializable {
        public InviteCodeVerifyResultInfo info;
    }

    /**
     * Sends the join request for the team in mCreateParams.info with the given description,
     * showing a wait dialog that onReturn hides.
     */
    private void joinTeam(String desc){
        showProgressWaitDialog("");
        TeamSubscribe.joinTeam(mCreateParams.info.id, desc, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // The null payload is enough, because JoinTeamStep1Activity reacts only to the
                // message code.
                RxBus.sendMsg(RxMsgCode.join_team_request_success, null);
                finish();
            }

            @Override
            public void onFault(DefaultResponse response) {
                ToastUtil.showToastCenter(response.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }
}
