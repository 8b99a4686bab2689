/*
 * Lets the user view and edit their profile: avatar, nickname, sex, area and birthday. On start it
 * shows the cached avatar and nickname, then fetches the profile from the server and fills every
 * field. Tapping the avatar checks storage permission and opens the album cropper, and the result
 * comes back through onActivityResult. The title-bar confirm either saves directly or first gets
 * an upload token, uploads the new image and builds its URL. commit then turns the text fields
 * back into request values, and on success updates the account cache, posts an RxBus message and
 * closes the screen. mUpdateUrl and mIsChangeHeader carry state between these steps.
 */
package com.belsaren.bang.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.MyPersonalUserInfo;
import com.belsaren.bang.model.UploadFileTokenInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.GetMultiPicUploadTokenResponse;
import com.belsaren.bang.okhttp.bean.response.MySelfResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netsubscribe.UploadSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.ui.dialog.PickCityDialog;
import com.belsaren.bang.ui.dialog.PickDateDialog;
import com.belsaren.bang.ui.dialog.PickSexDialog;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.MathUtils;
import com.belsaren.bang.util.PermissionUtils;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.alipic.AliPicUtils;
import com.belsaren.bang.widget.ShapedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile form, with its steps wired through BaseActivity hooks. onInitView binds the views,
 * onInitListener attaches the click handlers and onInitData loads the current values.
 */
public class EditMyInfoActivity extends BaseActivity {
    @BindView(R.id.header_iv)
    ShapedImageView mHeaderImg;
    @BindView(R.id.nick_et)
    EditText mNickTxt;
    @BindView(R.id.sex_tv)
    TextView mSexTxt;
    @BindView(R.id.area_tv)
    TextView mAreaTxt;
    @BindView(R.id.birth_tv)
    TextView mBirthTxt;
    /**
     * Set once a picked image arrives and never cleared, so every later confirm takes the upload
     * path.
     */
    private boolean mIsChangeHeader = false;
    /**
     * Local path of the picked avatar image, handed to the uploader through the token info.
     */
    private String mHeaderPath = "";
    /**
     * Avatar URL sent by commit. It is seeded from the fetched profile and replaced by the
     * uploaded file's URL.
     */
    private String mUpdateUrl = "";

    /**
     * Handles the avatar and the three picker rows, sending each one by view id to its own action.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.header_iv:
                    // The picker opens only after both storage permissions are granted. On refusal
                    // a toast is shown and nothing else happens.
                    PermissionUtils.checkAndGetPermissionArray(PERMISSIONS_STORAGE, EditMyInfoActivity.this, new PermissionUtils.PermissionGettingListener() {
                        @Override
                        public void onDidGetPermission() {
                            ImageSelector.preload(EditMyInfoActivity.this);
                            // The cropped image returns through onActivityResult, not to this
                            // listener.
                            GlideUtils.albumAndClipPic(EditMyInfoActivity.this);
                        }

                        @Override
                        public void onFailToGetPermission() {
                            ToastUtil.showToastCenter("SD卡权限获取失败");
                        }
                    });
                    break;
                case R.id.pick_sex_ll:
                    pickSex();
                    break;
                case R.id.pick_area_ll:
                    pickArea();
                    break;
                case R.id.pick_birth_ll:
                    picDate();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onInitView(Bundle saveInstanceState) {
        // The annotated fields stay null until this binding runs, and onInitListener and
        // onInitData both use them.
        ButterKnife.bind(this);
        setTitle("个人信息 ");
        setRightTxt("确定");
        setRightTxtColor(R.color.color_fe7c1d);
        setRightTxtPadding(7, 3);
        setRightTxtSize(14);
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int viewType, Object obj) {
                // The left menu closes the screen without saving. Any other title-bar id counts as
                // the right-hand confirm text.
                if (viewType == R.id.left_menu_ll) {
                    finish();
                } else {
                    if (mIsChangeHeader) {
                        showProgressWaitDialog("");
                        getMultiPicUploadToken();
                    } else {
                        showProgressWaitDialog("");
                        commit();
                    }
                }
            }
        });
        findViewById(R.id.pick_sex_ll).setOnClickListener(mClick);
        findViewById(R.id.pick_birth_ll).setOnClickListener(mClick);
        findViewById(R.id.pick_area_ll).setOnClickListener(mClick);
        mHeaderImg.setOnClickListener(mClick);
    }

    @Override
    protected void onInitData() {
        // The cached avatar and nickname show at once, and getSelfInfo overwrites them when its
        // response arrives.
        GlideUtils.loadHeaderImg(mHeaderImg, AccountUtil.getUserAvatar());
        mNickTxt.setText(AccountUtil.getUserNick());
        getSelfInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17: result of the album/crop picker
        if (requestCode == 17) {
            if (data != null) {
                ArrayList<String> arr = data.getStringArrayListExtra("select_result");
                // Only the first selected path is used. A missing or empty list keeps the previous
                // avatar and flag.
                if (!CollectionUtil.isEmptyList(arr)) {
                    mIsChangeHeader = true;
                    mHeaderPath = arr.get(0);
                    GlideUtils.loadPicImg(mHeaderImg, mHeaderPath);
                }
            }
        }
    }

    private void getSelfInfo() {
        AccountUtil.getSelfInfo(new MyOnClickListener() {
            @Override
            public void onClick(int viewType, Object obj) {
                switch (viewType) {
                    case 1:
                        // viewType 1 carries a DefaultResponse, and its detail text is shown.
                        DefaultResponse defaultResponse = (DefaultResponse) obj;
                        ToastUtil.showToastBottom(defaultResponse.detail);
                        break;
                    case 2:
                        MySelfResponse response = (MySelfResponse) obj;
                        // Without a user object the form cannot be filled, so the screen closes.
                        if (response == null || response.user == null) {
                            ToastUtil.showToastCenter("获取数据错误");
                            finish();
                            return;
                        }
                        MyPersonalUserInfo userInfo = response.user;
                        // Seeding mUpdateUrl means a save without a new avatar sends back the
                        // current avatar URL.
                        mUpdateUrl = userInfo.avatar;
                        GlideUtils.loadHeaderImg(mHeaderImg, userInfo.avatar);
                        setTxtStr(R.id.nick_et, userInfo.nickname);
                        // The profile carries no area, so the area field starts blank.
                        setTxtStr(R.id.area_tv, "");
                        // A birth value of zero or less shows as blank. Otherwise it goes through
                        // stampToDate, which commit also feeds with seconds.
                        if (userInfo.birth <= 0) {
                            setTxtStr(R.id.birth_tv, "");
                        } else {
                            setTxtStr(R.id.birth_tv, DateTransferUtil.stampToDate(userInfo.birth, "yyyy-MM-dd"));
                        }
                        // Sex codes 2, 1 and 0 map to the same labels that commit parses back. Any
                        // other code shows blank.
                        if (userInfo.sex == 2) {
                            setTxtStr(R.id.sex_tv, "女");
                        } else if (userInfo.sex == 1) {
                            setTxtStr(R.id.sex_tv, "男");
                        } else if (userInfo.sex == 0) {
                            setTxtStr(R.id.sex_tv, "不展示");
                        } else {
                            setTxtStr(R.id.sex_tv, "");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void getMultiPicUploadToken() {
        showProgressWaitDialog("上传图片...");
        // Asks for one token, and the response's data string is parsed from JSON into the token
        // list.
        UploadSubscribe.getMultiPicUploadToken(1, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse result) {
                GetMultiPicUploadTokenResponse response = (GetMultiPicUploadTokenResponse)
                        JsonUtil.json2Obj(result.data, GetMultiPicUploadTokenResponse.class);
                List<UploadFileTokenInfo> arr = response.data;
                // Exactly one token is accepted. An empty list or a list of two is rejected and
                // the dialog is hidden.
                if (CollectionUtil.isEmptyList(arr) || arr.size() != 1) {
                    hideProgressWaitDialog();
                    ToastUtil.showToastCenter("数据错误");
                } else {
                    uploadPic(arr.get(0));
                }
            }

            @Override
            public void onFault(DefaultResponse error) {
                hideProgressWaitDialog();
                ToastUtil.showToastCenter(error.detail);
            }

            @Override
            public void onReturn() {

            }
        });
    }

    private void uploadPic(final UploadFileTokenInfo info) {
        UIThreadUtil.postTask(new Runnable() {
            @Override
            public void run() {
                // The token info is changed in place so the uploader knows which local file to
                // send.
                info.uploadFilePath = mHeaderPath;
                AliPicUtils.uploadPicPutObjectRequest(EditMyInfoActivity.this, info, new AliPicUtils.UploadCallback() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // Progress is whole percent from long division. For example, 512 of 2048
                        // bytes logs 25.
                        LogUtil.d("上传进度===>>" + MathUtils.convertScale(currentSize * 100 / totalSize, 0));
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The public URL joins the CDN domain and object key with a slash, so
                        // domain "d" and key "k" give "d/k".
                        mUpdateUrl = info.cdn_domain + "/" + info.key;
                        // The progress dialog stays open here, and commit's onReturn hides it.
                        commit();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // mIsChangeHeader stays true, so the next confirm asks for a new token and
                        // uploads again.
                        hideProgressWaitDialog();
                        ToastUtil.showToastCenter("图片上传失败");
                    }
                });
            }
        });
    }

    private void commit() {
        String nick = mNickTxt.getText().toString().trim();
        // 1 male, 2 female, 0 hidden, -2 not set
        int sexType;
        String sex = mSexTxt.getText().toString().trim();
        // Labels turn back into codes, the reverse of getSelfInfo. A blank or unknown label sends
        // -2.
        if (!TextUtils.isEmpty(sex)) {
            if ("男".equals(sex)) {
                sexType = 1;
            } else if ("女".equals(sex)) {
                sexType = 2;
            } else if ("不展示".equals(sex)) {
                sexType = 0;
            } else {
                sexType = -2;
            }
        } else {
            sexType = -2;
        }
        // This is either the fetched avatar URL or, after an upload, the new CDN URL.
        String headerUrl = mUpdateUrl;
        String birthday;
        String birthText = mBirthTxt.getText().toString().trim();
        // The shown "yyyy-MM-dd" date goes to a millisecond stamp, then seconds, then "yyyyMMdd",
        // so "1990-05-12" is sent as "19900512". A blank field sends an empty string.
        if (!TextUtils.isEmpty(birthText)) {
            long birthMillisecond = DateTransferUtil.dateToStamp(birthText, "yyyy-MM-dd");
            birthday = DateTransferUtil.stampToDate(birthMillisecond / 1000, "yyyyMMdd");
        } else {
            birthday = "";
        }
        AccountSubscribe.editPersonalInfo(nick, sexType, headerUrl, birthday, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse result) {
                // Tells other screens that the profile has changed once the local account cache
                // is updated.
                AccountUtil.updateUserAvatar(mUpdateUrl);
                AccountUtil.updateUserNick(mNickTxt.getText().toString().trim());
                RxBus.sendMsg(RxMsgCode.update_personal_info_success, null);
                // Closing is delayed by 100 ms instead of happening at once after the bus message.
                UIThreadUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
            }

            @Override
            public void onFault(DefaultResponse error) {
                // On failure the screen stays open for another attempt, and onReturn still hides
                // the dialog.
                ToastUtil.showToastCenter(error.detail);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    /**
     * The chosen label is written as-is, so commit only sends a real code if the dialog returns
     * "男", "女" or "不展示".
     */
    private void pickSex() {
        PickSexDialog dialog = new PickSexDialog(EditMyInfoActivity.this);
        dialog.setClickListener(new MyOnClickListener() {
            @Override
            public void onClick(int viewType, Object obj) {
                mSexTxt.setText((String) obj);
            }
        });
        dialog.show();
    }

    /**
     * The area text is only displayed. commit does not read mAreaTxt.
     */
    private void pickArea() {
        PickCityDialog dialog = new PickCityDialog(EditMyInfoActivity.this);
        dialog.setClickListener(new MyOnClickListener() {
            @Override
            public void onClick(int viewType, Object obj) {
                mAreaTxt.setText((String) obj);
            }
        });
        dialog.show();
    }

    /**
     * commit parses this text as "yyyy-MM-dd", so the dialog's string must use that pattern.
     */
    private void picDate() {
        PickDateDialog dialog = new PickDateDialog(EditMyInfoActivity.this);
        dialog.setClickListener(new MyOnClickListener() {
            @Override
            public void onClick(int viewType, Object obj) {
                mBirthTxt.setText((String) obj);
            }
        });
        dialog.show();
    }

    /**
     * Both storage permissions are requested together before the image picker opens.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    protected int getContentViewLayoutID() {
        // This layout must contain every id bound in the view binding and wired in onInitListener.
        return R.layout.activity_my_personal_info;
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }

    @Override
    protected boolean setStatusBarDark() {
        // Returning true asks BaseActivity for a dark status bar.
        return true;
    }
}
