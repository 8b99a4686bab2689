/*
 * First step of joining a team, where the user types an invite code. The "下一步" button is enabled
 * only while the code box is non-empty: it starts disabled, is set once in onInitData, and is
 * updated on every edit. Pressing it sends the trimmed code to the server for verification. The
 * parsed result is handed to JoinTeamStep2Activity, and this screen stays open underneath. When
 * step 2 broadcasts join_team_request_success on RxBus, this screen finishes as well, so both
 * steps close together.
 */
package com.belsaren.bang.ui.activity.mine.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.model.InviteCodeVerifyResultInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.TeamSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ToastUtil;

public class JoinTeamStep1Activity extends BaseActivity {

    @BindView(R.id.code_et)
    EditText mCodeEdTxt;

    public static void getStep1(Context ctx){
        Intent in = new Intent(ctx, JoinTeamStep1Activity.class);
        ctx.startActivity(in);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setTitle("");
        setLeftSingleTxt("取消");
        setRightTxt("下一步");
        setRightTxtPadding(15, 10);
        // Disabled until the code box has text, which onInitData and the text watcher below keep
        // up to date.
        setRightTxtEnable(false);
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                // Only the left button cancels; any other title-bar click verifies the code.
                if(id == R.id.left_menu_ll){
                    finish();
                }else{
                    final String code = mCodeEdTxt.getText().toString().trim();
                    verifyInviteCode(code);
                }
            }
        });

        // The watcher passes the current text as obj, and the button is enabled exactly when that
        // text is non-empty.
        mCodeEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                final String inputContent = (String)obj;
                setRightTxtEnable(!TextUtils.isEmpty(inputContent));
            }
        }));

    }

    @Override
    protected void onInitData() {
        // Sets the initial button state from whatever text the box already holds.
        setRightTxtEnable(!TextUtils.isEmpty(mCodeEdTxt.getText().toString()));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_join_team_step1;
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        // Sent by JoinTeamStep2Activity after a successful join request, so this underlying step
        // also closes.
        switch (eventMsg.msgCode){
            case RxMsgCode.join_team_request_success:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    /**
     * Shows a wait dialog while TeamSubscribe checks the code; onReturn hides it.
     */
    private void verifyInviteCode(final String code){
        showProgressWaitDialog("");
        TeamSubscribe.verifyInviteCode(code, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // The verification result is parsed from response.data. If parsing yields null, a
                // toast is shown and the user stays on this step.
                InviteCodeVerifyResultInfo info = JsonUtil.json2Obj(response.data, InviteCodeVerifyResultInfo.class);
                if(info == null){
                    ToastUtil.showToastCenter("数据异常");
                    return;
                }
                JoinTeamStep2Activity.getStep2(JoinTeamStep1Activity.this, info);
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
