/*
 * Lets the user add one professional tag: a title and a description with pictures, each edited in
 * its own child screen, then submitted from the title bar's right-hand action. With pictures,
 * submission asks for one upload token per picture, uploads the pictures one at a time in list
 * order, and then posts the title, the description and the resulting picture URLs. Without
 * pictures, it posts the title and description directly. On success the form is swapped for an
 * animated success panel, and the stored response feeds the continue button, which opens the tag
 * settings screen. `mPicList` is shared by the adapter, the description editor and the uploader,
 * so its order must stay fixed between token request and upload.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.SmallGridPicAdapter;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.UploadFileTokenInfo;
import com.belsaren.bang.okhttp.bean.request.UpdateProTagRequestBean;
import com.belsaren.bang.okhttp.bean.response.AddProTagResponse;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.GetMultiPicUploadTokenResponse;
import com.belsaren.bang.okhttp.netsubscribe.PersonalTagSubscribe;
import com.belsaren.bang.okhttp.netsubscribe.UploadSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.MathUtils;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.util.alipic.AliPicUtils;

import java.util.ArrayList;
import java.util.List;

public class AddProTagActivity extends BaseActivity {
    @BindView(R.id.add_ll)
    LinearLayout     mAddLayout;
    @BindView(R.id.add_success_ll)
    LinearLayout     mAddSuccessLayout;
    @BindView(R.id.pro_tag_title_tv)
    TextView         mProTagTitleTxt;
    @BindView(R.id.desc_tv)
    TextView         mDescTxt;
    @BindView(R.id.pic_rcv)
    RecyclerView     mPicRcv;

    /**
     * Request codes that let `onActivityResult` tell a returning title editor apart from a
     * returning description editor.
     */
    public static final int request_code_title = 1;
    public static final int request_code_desc  = 2;


    /**
     * Local paths of the chosen pictures; index i is paired with upload token i in `uploadPic`, so
     * the order matters.
     */
    public ArrayList<String> mPicList  = new ArrayList<>();
    SmallGridPicAdapter           mPicAdapter;

    /**
     * Stays null until the add call succeeds; the continue button reads the new tag's id, tag and
     * detail from it.
     */
    private AddProTagResponse mAddResp;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        setTitleBarBgColor(R.color.color_ffffff);
        setTitle("");
        setRightTxt("完成添加");
        setRightTxtColor(R.color.color_ee7a3a);
        setRightTxtPadding(7, 3);
        setRightTxtSize(14);

        setTitle("我的能力");

        // Makes the left title-bar text bold, using the paint's fake-bold flag rather than a
        // typeface change.
        getLeftTxt().getPaint().setFakeBoldText(true);
        getLeftTxt().setTextColor(getResources().getColor(R.color.color_4d4d4d));
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_pro_tag;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onInitListener() {
        findViewById(R.id.setting_title_ll).setOnClickListener(mClick);
        findViewById(R.id.setting_desc_ll).setOnClickListener(mClick);
        findViewById(R.id.close_tv).setOnClickListener(mClick);
        findViewById(R.id.continue_tv).setOnClickListener(mClick);

        // The left menu closes the screen; any other title-bar view id is treated as the
        // right-hand "done" action.
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int viewId, Object extra) {
                if (viewId == R.id.left_menu_ll) {
                    finish();
                } else {
                    String title = mProTagTitleTxt.getText().toString();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtil.showToastBottom("请输入能力关键词");
                        return;
                    }

                    String desc = mDescTxt.getText().toString();
                    // At least one of description or pictures is required; the title alone is not
                    // enough.
                    if (TextUtils.isEmpty(desc) && CollectionUtil.isEmptyList(mPicList)) {
                        ToastUtil.showToastBottom("服务详情和介绍图片，请至少填写一项");
                        return;
                    }

                    // With pictures the chain runs token request, then sequential uploads, then
                    // `complete`; without pictures `complete` gets a null picture array.
                    if (!CollectionUtil.isEmptyList(mPicList)) {
                        getMultiPicUploadToken();
                    } else {
                        // `complete` does not show a dialog itself, so it is shown here and hidden
                        // in its `onReturn`.
                        showProgressWaitDialog("");
                        complete(title, desc, null);
                    }
                }
            }
        });
    }

    /**
     * Handles the four views registered in `onInitListener`; each branch fills the shared Intent
     * with its own target.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            Intent mIntent = new Intent();
            switch (v.getId()) {
                case R.id.close_tv:
                    finish();
                    break;
                case R.id.continue_tv:
                    // Continuing before a successful add, or with id 0, just closes the screen
                    // instead of opening settings.
                    if (mAddResp == null || mAddResp.id == 0L) {
                        finish();
                        return;
                    }
                    UpdateProTagRequestBean reqBean = new UpdateProTagRequestBean();
                    reqBean.id = mAddResp.id;
                    reqBean.tag = mAddResp.tag;
                    reqBean.detail = mAddResp.detail;
                    // A new update request starts with `follow_gps` set to 1; id, tag and detail
                    // are copied from the add response.
                    reqBean.follow_gps = 1;

                    mIntent.setClass(AddProTagActivity.this, ProTagSettingActivity.class);
                    ProTagSettingActivity.CreateParam param = new ProTagSettingActivity.CreateParam();
                    param.updateInfo = reqBean;
                    setCreationParam(mIntent, param);
                    startActivity(mIntent);
                    break;
                case R.id.setting_title_ll:
                    SettingProTagTitleActivity.CreateParam titleCreationParam = new SettingProTagTitleActivity.CreateParam();
                    titleCreationParam.title = mProTagTitleTxt.getText().toString();

                    mIntent.setClass(AddProTagActivity.this, SettingProTagTitleActivity.class);
                    setCreationParam(mIntent, titleCreationParam);
                    startActivityForResult(mIntent, request_code_title);
                    break;
                case R.id.setting_desc_ll:
                    mIntent.setClass(AddProTagActivity.this, SettingProTagDescActivity.class);
                    // Passes the current description and picture list so the editor opens
                    // prefilled; the results come back under the same "desc" and "pic" keys.
                    mIntent.putExtra("desc", mDescTxt.getText().toString());
                    mIntent.putStringArrayListExtra("pic", mPicList);
                    startActivityForResult(mIntent, request_code_desc);
                    break;
            }
        }
    };


    @Override
    protected void onInitData() {
        // Pictures are shown three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mPicRcv.setLayoutManager(gridLayoutManager);
        mPicAdapter = new SmallGridPicAdapter(mPicList);
        mPicRcv.setAdapter(mPicAdapter);
    }


    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        switch (eventMsg.msgCode) {
            // Closes this screen once the settings screen reports a successful update.
            case RxMsgCode.update_protag_success:
                this.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or a missing result Intent leaves all fields unchanged.
        if (resultCode != RESULT_OK) return;

        if (data == null) return;

        if (requestCode == request_code_title) {
            String title = data.getStringExtra("title");
            // An empty returned title keeps the previous one, whereas the description below is
            // always overwritten, with an empty result clearing it.
            if (!TextUtils.isEmpty(title)) {
                mProTagTitleTxt.setText(title);
            }
        } else if (requestCode == request_code_desc) {
            String desc = data.getStringExtra("desc");
            mDescTxt.setText(TextUtils.isEmpty(desc) ? "" : desc);

            // Replaces the list object itself, so the adapter, built with the old list, must be
            // handed the new one through `setList`.
            mPicList = data.getStringArrayListExtra("pic");
            if (mPicList == null) {
                mPicList = new ArrayList<>();
            }
            mPicAdapter.setList(mPicList);
        }
    }


    private void getMultiPicUploadToken() {
        showProgressWaitDialog("上传图片...");
        // Asks for exactly one token per picture.
        UploadSubscribe.getMultiPicUploadToken(mPicList.size(),
                new OnSuccessAndFaultListener() {
                    @Override
                    public void onReturn() {
                    }

                    @Override
                    public void onSuccess(DefaultResponse model) {
                        LogUtil.d("===>>" + JsonUtil.obj2Json(model));
                        GetMultiPicUploadTokenResponse tokenResponse = JsonUtil.json2Obj(model.data, GetMultiPicUploadTokenResponse.class);
                        List<UploadFileTokenInfo> list = tokenResponse.data;
                        // The counts must match because token i uploads picture i; for example, 3
                        // pictures but 2 tokens ends here with an error toast and no upload.
                        if (CollectionUtil.isEmptyList(list) || list.size() != mPicList.size()) {
                            hideProgressWaitDialog();
                            ToastUtil.showToastCenter("数据错误");
                            return;
                        }
                        uploadPic(list, 0);
                    }

                    @Override
                    public void onFault(DefaultResponse errMsg) {
                        hideProgressWaitDialog();
                        ToastUtil.showToastCenter(errMsg.message);
                    }
                });
    }

    /**
     * Uploads one picture per call and, on success, calls itself with the next index, so uploads
     * run strictly one after another. A failure at any index stops the chain before `complete`.
     */
    private void uploadPic(final List<UploadFileTokenInfo> list, final int currentIndex) {
        UIThreadUtil.postTask(new Runnable() {
            @Override
            public void run() {
                // Stores the local path into the token entry, which the upload helper then sends.
                list.get(currentIndex).uploadFilePath = mPicList.get(currentIndex);

                AliPicUtils.uploadPicPutObjectRequest(AddProTagActivity.this, list.get(currentIndex), new AliPicUtils.UploadCallback() {
                    @Override
                    public void onProgress(PutObjectRequest request, long
                            currentSize, long totalSize) {
                        // Logs a whole-number percent; for example, 512 of 2048 bytes logs 25.
                        LogUtil.d(MathUtils.convertScale(currentSize * 100L / totalSize, 0));
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        //最后一张上传成功
                        if (currentIndex == list.size() - 1) {
                            // Hides the upload dialog, then after 100 ms shows a fresh one for the
                            // add call.
                            hideProgressWaitDialog();

                            UIThreadUtil.postTaskDelay(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressWaitDialog("");
                                    String[] picArr = new String[list.size()];
                                    for (int i = 0; i < list.size(); i++) {
                                        // Each picture URL is the token's `cdn_domain`, a slash
                                        // and its key, kept in the same order as `mPicList`.
                                        picArr[i] = list.get(i).cdn_domain + "/" + list.get(i).key;
                                    }
                                    // Title and description are re-read from the views at this
                                    // point, not taken from the values checked when "done" was
                                    // pressed.
                                    complete(mProTagTitleTxt.getText().toString(), mDescTxt.getText().toString(), picArr);
                                }
                            }, 100L);
                        } else {
                            uploadPic(list, currentIndex + 1);
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException
                            clientException, ServiceException serviceException) {
                        hideProgressWaitDialog();
                        ToastUtil.showToastCenter("图片上传失败");
                    }
                });
            }
        });
    }

    /**
     * Posts the new tag; `picArr` is null when there are no pictures. The dialog shown by the
     * caller is hidden only in `onReturn`, because `onFault` only shows a toast.
     */
    private void complete(String title, String desc, String[] picArr) {
        LogUtil.d("开始执行api接口===>>");
        //开始执行api接口
        PersonalTagSubscribe.addOnePersonalProTag(title, desc, picArr, new OnSuccessAndFaultListener() {
            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }

            @Override
            public void onSuccess(DefaultResponse model) {
                // Keeps the parsed response for the continue button.
                mAddResp = JsonUtil.json2Obj(model.data, AddProTagResponse.class);
                // Tells other subscribers that a tag was added, before this screen switches to its
                // success panel.
                RxBus.sendMsg(RxMsgCode.add_protag_success, null);

                V.setGone(mAddLayout);
                V.setVisible(mAddSuccessLayout);
                Animation animation = AnimationUtils.loadAnimation(AddProTagActivity.this, R.anim.y_anim_in_bottom_top);
                animation.setDuration(500);
                mAddSuccessLayout.startAnimation(animation);

                // Hides the "done" action so the same tag cannot be submitted again from this
                // screen.
                setRightMenuGone();
            }

            @Override
            public void onFault(DefaultResponse errMsg) {
                ToastUtil.showToastCenter(errMsg.message);
            }
        });
    }
}
