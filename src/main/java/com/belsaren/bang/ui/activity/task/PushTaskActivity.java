/*
 * Lets the user compose a task request with a description, an optional min/max money range and up
 * to nine local images, then publish it. The publish path runs from the title-bar listener through
 * showWaitDialog to either pushTask directly or, when images are selected, getMultiPicUploadToken,
 * then uploadPic one image at a time, then pushTask. mPicList is the shared state that ties image
 * selection, preview, deletion and upload together. mMatchingDialog is created by showWaitDialog
 * before any network call, and every failure callback dismisses it. After a task is accepted, the
 * screen records it locally, opens its group chat and closes.
 */
package com.belsaren.bang.ui.activity.task;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.mapapi.model.LatLng;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.belsaren.bang.R;
import com.belsaren.bang.bdmap.LastLocationSession;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.UploadFileTokenInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.GetMultiPicUploadTokenResponse;
import com.belsaren.bang.okhttp.bean.response.PushTaskResponse;
import com.belsaren.bang.okhttp.netsubscribe.PushTaskSubscribe;
import com.belsaren.bang.okhttp.netsubscribe.UploadSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.activity.chat.group.GroupChatActivity;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.GroupChatUtil;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.ui.dialog.MatchingTaskReceiverDialog;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.AddTaskPicUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.EditTextUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.HiddenAnimUtils;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.MathUtils;
import com.belsaren.bang.util.PermissionUtils;
import com.belsaren.bang.util.PushTaskHistoryUtil;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.alipic.AliPicUtils;

import java.util.ArrayList;
import java.util.List;

public class PushTaskActivity extends BaseActivity {
    @BindView(R.id.content_et)
    EditText mContentEdTxt;
    @BindView(R.id.file_ll)
    LinearLayout mFileLayout;
    @BindView(R.id.chat_money_rbtn)
    RadioButton mChatMoneyRBtn;
    @BindView(R.id.edit_money_ll)
    LinearLayout mEditMoneyLayout;
    @BindView(R.id.min_money_et)
    EditText mMinMoneyEdTxt;
    @BindView(R.id.max_money_et)
    EditText mMaxMoneyEdTxt;
    @BindView(R.id.pic_iv)
    ImageView mPicImg;
    @BindView(R.id.pic_tv)
    TextView mPicTxt;
    @BindView(R.id.video_iv)
    ImageView mVideoImg;
    @BindView(R.id.video_tv)
    TextView mVideoTxt;
    @BindView(R.id.input_count_tv)
    TextView mInputCountTxt;

    /**
     * Renders the image thumbnails into mFileLayout and reports taps on them back through the
     * listener set in onInitListener.
     */
    AddTaskPicUtil mPicViewUtil;

    /**
     * The same limit is also passed as a literal 9 to AddTaskPicUtil, so both values have to be
     * kept equal.
     */
    private final int MAX_PIC_COUNT = 9;
    /**
     * Holds local file paths in display order. Upload pairs token i with path i, so this order
     * must stay fixed between requesting tokens and the last upload.
     */
    private List<String> mPicList = new ArrayList<>();
    MatchingTaskReceiverDialog mMatchingDialog;
    /**
     * Rebuilt on every publish tap and read later by pushTask. An empty string means no range was
     * sent.
     */
    private String mMoneyStr = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_push_task;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setTitle("发布需求");
        setRightTxt("发布");
        setRightTxtSize(12);
        setRightTxtColor(R.color.color_ffffff);
        setRightTxtPadding(15, 5);
        setRightTxtDrawable(false, R.drawable.shape_solid_40ee7a3a_r4);
        SystemUtil.setEditTextHintWithSize(mMinMoneyEdTxt, "输入金额", 12);
        SystemUtil.setEditTextHintWithSize(mMaxMoneyEdTxt, "输入金额", 12);
        EditTextUtil.setFilter(mContentEdTxt, 200);
        // The thumbnail helper is created here, so it exists before onInitListener calls
        // setListener on it.
        mPicViewUtil = new AddTaskPicUtil(this, mFileLayout, 9);
    }
    @Override
    protected boolean setStatusBarDark()
    {
        return true;
    }
    @Override
    protected void onInitData() {

    }

    @Override
    protected void onInitListener() {
        findViewById(R.id.chat_money_ll).setOnClickListener(mClick);
        findViewById(R.id.select_pic_ll).setOnClickListener(mClick);
        findViewById(R.id.select_video_ll).setOnClickListener(mClick);
        // Only the left menu id closes the screen. Any other title-bar id is handled as a publish
        // tap.
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                if (id == R.id.left_menu_ll) {
                    finish();
                    return;
                }
                String contentStr = mContentEdTxt.getText().toString();
                if (TextUtils.isEmpty(contentStr)) {
                    ToastUtil.showToastCenter("请输入你的需求说明或想找的人");
                    return;
                }
                // Builds the range string. With min "10" and max "20" it becomes "10,20". With
                // only min "10" it is "10", and with only max "20" it is "20". With both empty, or
                // with mChatMoneyRBtn selected, it stays "". Min "30" with max "20" stops with a
                // toast before anything is sent.
                mMoneyStr = "";
                if (!mChatMoneyRBtn.isSelected()) {
                    String minStr = mMinMoneyEdTxt.getText().toString();
                    String maxStr = mMaxMoneyEdTxt.getText().toString();
                    if (!TextUtils.isEmpty(minStr)) {
                        mMoneyStr = minStr;
                        if (!TextUtils.isEmpty(maxStr)) {
                            if (Double.parseDouble(minStr) > Double.parseDouble(maxStr)) {
                                ToastUtil.showToastCenter("最低金额不能高于最高金额");
                                return;
                            }
                            mMoneyStr += "," + maxStr;
                        }
                    } else if (!TextUtils.isEmpty(maxStr)) {
                        mMoneyStr += maxStr;
                    }
                }
                SystemUtil.closeKeybord(PushTaskActivity.this);
                // Must run before either branch, because the upload and push callbacks dismiss
                // mMatchingDialog without a null check.
                showWaitDialog();
                if (!CollectionUtil.isEmptyList(mPicList))
                    getMultiPicUploadToken();
                else pushTask(contentStr, null);
            }
        });
        // Both money fields copy their focus into their selected state, so their selected-state
        // styling follows focus.
        mMinMoneyEdTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mMinMoneyEdTxt.setSelected(hasFocus);
            }
        });
        mMaxMoneyEdTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mMaxMoneyEdTxt.setSelected(hasFocus);
            }
        });
        // Shows the current character count and switches the title-bar publish button drawable
        // between inactive and active, depending on whether the description is empty.
        mContentEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                String str = mContentEdTxt.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    mInputCountTxt.setText("");
                    setRightTxtDrawable(false, R.drawable.shape_solid_40ee7a3a_r4);
                } else {
                    mInputCountTxt.setText(str.length() + "");
                    setRightTxtDrawable(true, R.drawable.shape_solid_ee7a3a_r4);
                }
            }
        }));
        mMinMoneyEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                // Each money field reformats its own text through MyEdTxtWatcher.formateMoney on
                // every change.
                MyEdTxtWatcher.formateMoney(mMinMoneyEdTxt.getText().toString(), mMinMoneyEdTxt);
            }
        }));
        mMaxMoneyEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                MyEdTxtWatcher.formateMoney(mMaxMoneyEdTxt.getText().toString(), mMaxMoneyEdTxt);
            }
        }));

        mPicViewUtil.setListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                switch (id) {
                    // Tapping the empty slot goes through the storage permission check before the
                    // album opens. Tapping a thumbnail previews mPicList starting at the tapped
                    // index, which arrives in obj.
                    case R.id.empty_iv:
                        checkPermission();
                        break;
                    case R.id.local_pic_iv:
                        GlideUtils.scanPic(PushTaskActivity.this, mPicList, (int) obj);
                        break;
                    case R.id.del_iv:
                        // Rebuilds the list without the index in obj, then redraws. For example,
                        // [a, b, c] with obj 1 becomes [a, c].
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < mPicList.size(); i++) {
                            if (i != (int) obj)
                                list.add(mPicList.get(i));
                        }
                        mPicList.clear();
                        mPicList.addAll(list);
                        mPicViewUtil.showData(mPicList);
                        break;
                }
            }
        });
    }

    /**
     * Requests the two storage permissions. On success it opens the album with the room that is
     * left, so with 4 images already chosen it allows 5 more.
     */
    private void checkPermission() {
        PermissionUtils.checkAndGetPermissionArray(new String[]{Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PushTaskActivity.this, new PermissionUtils.PermissionGettingListener() {
                    @Override
                    public void onDidGetPermission() {
                        ImageSelector.preload(PushTaskActivity.this);
                        int size = CollectionUtil.isEmptyList(mPicList) ? 0 : mPicList.size();
                        GlideUtils.albumPic(PushTaskActivity.this, MAX_PIC_COUNT, MAX_PIC_COUNT - size);
                    }

                    @Override
                    public void onFailToGetPermission() {
                        ToastUtil.showToastCenter("权限获取失败");
                    }
                });
    }

    /**
     * Sets the selected state of the picture and video icon and label pairs to mark which media
     * type is active.
     */
    private void setMediaType(boolean isPic, boolean isVideo) {
        mPicImg.setSelected(isPic);
        mPicTxt.setSelected(isPic);
        mVideoImg.setSelected(isVideo);
        mVideoTxt.setSelected(isVideo);
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, a null intent or an empty selection are ignored.
        // New paths are appended after the existing ones, so earlier indices keep their tokens.
        if (requestCode == 17) {
            if (data != null) {
                ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
                if (CollectionUtil.isEmptyList(selectList))
                    return;
                mPicList.addAll(selectList);
                boolean isNeedPaddingLeft = CollectionUtil.isEmptyList(mPicList);
                mPicViewUtil.showData(mPicList);
                if (!isNeedPaddingLeft)
                    setMediaType(true, false);
            }
        }
    }

    //获取上传token
    private void getMultiPicUploadToken() {
        // Asks for exactly one upload token per selected image. An empty reply, or one whose count
        // differs from mPicList, aborts with the dialog dismissed.
        UploadSubscribe.getMultiPicUploadToken(mPicList.size(), new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse result) {
                GetMultiPicUploadTokenResponse info = JsonUtil.json2Obj(result.data, GetMultiPicUploadTokenResponse.class);
                List<UploadFileTokenInfo> tokenlist = info.data;
                if (CollectionUtil.isEmptyList(tokenlist) || tokenlist.size() != mPicList.size()) {
                    mMatchingDialog.dismissDialog();
                    ToastUtil.showToastCenter("数据错误");
                    return;
                }
                LogUtil.d("获取token成功===>>");
                uploadPic(tokenlist, 0);
            }

            @Override
            public void onFault(DefaultResponse error) {
                mMatchingDialog.dismissDialog();
                ToastUtil.showToastBottom(error.message);
            }

            @Override
            public void onReturn() {
            }
        });
    }

    //上传图片
    private void uploadPic(List<UploadFileTokenInfo> list, int i) {
        LogUtil.d("uploadPic===>>一共 " + list.size() + " 张，当前第 " + i + " 张");
        UIThreadUtil.postTask(new Runnable() {
            @Override
            public void run() {
                UploadFileTokenInfo bean = list.get(i);
                // Fills in the token's file path just before its upload, so the list passed to
                // pushTask carries the path of each uploaded image.
                bean.uploadFilePath = mPicList.get(i);
                LogUtil.d(i + " 上传信息===>>" + JsonUtil.obj2Json(bean));
                AliPicUtils.uploadPicPutObjectRequest(PushTaskActivity.this, bean, new AliPicUtils.UploadCallback() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // The progress value is a whole percentage. 512 of 2048 bytes gives 25.
                        LogUtil.d(i + " 上传进度===>>" + MathUtils.convertScale(currentSize * 100 / totalSize, 0));
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        LogUtil.d(i + " 上传成功===>>");
                        if (i == list.size() - 1) {
                            pushTask(mContentEdTxt.getText().toString(), list);
                        } else
                            uploadPic(list, i + 1);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        mMatchingDialog.dismissDialog();
                        ToastUtil.showToastCenter("图片上传失败");
                    }
                });
            }
        });
    }

    private void showWaitDialog() {
        if (mMatchingDialog == null)
            mMatchingDialog = new MatchingTaskReceiverDialog(this);
        mMatchingDialog.showDialog();
    }

    /**
     * Sends the description, mMoneyStr, the last known device position and the uploaded-image
     * tokens (null when no images were chosen). Longitude is passed before latitude, and both
     * default to "0" when no location is known.
     */
    private void pushTask(String desc, List<UploadFileTokenInfo> list) {
        LatLng latLng = LastLocationSession.getInstance().getLatestDeviceLatLng();
        String lat = "0";
        String lng = "0";
        if (latLng != null) {
            lat = latLng.latitude + "";
            lng = latLng.longitude + "";
        }
        String finalLat = lat;
        String finalLng = lng;
        PushTaskSubscribe.pushTask(desc, mMoneyStr, finalLng, finalLat, list, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse result) {
                PushTaskResponse resp = JsonUtil.json2Obj(result.data, PushTaskResponse.class);
                if (resp == null) {
                    ToastUtil.showToastCenter("数据异常");
                    return;
                }
                // Uses the returned task_id to store a local history entry and a group chat
                // conversation owned by the current account, before switching screens.
                PushTaskHistoryUtil.addHistory(resp.task_id, desc);
                GroupChatUtil.saveGroupChatConver(resp.task_id, AccountUtil.getUid(), desc, null);
                // After 1000 ms, opens the task's group chat, dismisses the wait dialog and
                // finishes this screen.
                UIThreadUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        GroupChatActivity.goGroupChat(PushTaskActivity.this, resp.task_id);
                        mMatchingDialog.dismissDialog();
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFault(DefaultResponse error) {
                mMatchingDialog.dismissDialog();
                ToastUtil.showToastBottom(error.message);
            }

            @Override
            public void onReturn() {

            }
        });
    }

    PerfectClickListener mClick = new PerfectClickListener()
    {
        @Override
        protected void onNoDoubleClick(View v)
        {
            // Toggles mChatMoneyRBtn by hand through its selected state. When it becomes selected,
            // the money inputs collapse, and when it is cleared they expand to a height of 100.
            switch (v.getId()) {
                case R.id.chat_money_ll:
                    boolean isSelected = mChatMoneyRBtn.isSelected();
                    mChatMoneyRBtn.setSelected(!isSelected);
                    if (mChatMoneyRBtn.isSelected())
                        closeLayout(mEditMoneyLayout);
                    else
                        openLayout(mEditMoneyLayout, 100);
                    break;
                case R.id.select_pic_ll:
                    int size = CollectionUtil.isEmptyList(mPicList) ? 0 : mPicList.size();
                    // Same remaining-room calculation as checkPermission, but the album opens
                    // without the permission check.
                    GlideUtils.albumPic(PushTaskActivity.this, MAX_PIC_COUNT, MAX_PIC_COUNT - size);
                    break;
                case R.id.select_video_ll:
                    GlideUtils.albumPic(PushTaskActivity.this, true, 1, 1, 1);
                    break;
            }
        }
    };

    /**
     * Collapses the layout at once, with a target height of 0.
     */
    private void closeLayout(View layout) {
        HiddenAnimUtils animUtils = HiddenAnimUtils.newInstance(PushTaskActivity.this, layout, null, 0);
        animUtils.toggle(false);
    }

    /**
     * Waits 200 ms before expanding the view to the given height.
     */
    private void openLayout(View view, int height) {
        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                HiddenAnimUtils animUtils = HiddenAnimUtils.newInstance(PushTaskActivity.this, view, null, height);
                animUtils.toggle(true);
            }
        }, 200);
    }
}
