/*
 * Screen for entering a new address and saving it to the account. When it opens, the area and
 * detail fields are filled from LastLocationSession. The user can replace them by picking a place
 * in PickAddressActivity, which also supplies the coordinates, city code and zip code. Tag and
 * default choices are kept in fields. On save, the area must be non-empty; everything is then sent
 * through AccountSubscribe.addAddress. On success the screen posts RxMsgCode.add_address_success
 * on RxBus and closes.
 */
package com.belsaren.bang.ui.activity.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.bdmap.LastLocationSession;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.PickAddressActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.EditTextUtil;
import com.belsaren.bang.util.ToastUtil;

// 添加地址页面
public class AddAddressActivity extends BaseActivity {
    /**
     * Used both when starting PickAddressActivity and when onActivityResult checks which request
     * returned, so the two must stay equal.
     */
    public static final int request_code_pick_address = 1;

    @BindView(R.id.home_tag_tv)
    TextView mHomeTagTxt;
    @BindView(R.id.company_tag_tv)
    TextView mCompanyTagTxt;
    @BindView(R.id.other_tag_tv)
    TextView mOtherTagTxt;
    @BindView(R.id.address_tv)
    TextView mAddressTxt;
    @BindView(R.id.detail_et)
    EditText mDetailEdTxt;
    @BindView(R.id.default_rbtn)
    RadioButton mDefaultRBtn;


    /**
     * Starts at -1 when no tag has ever been tapped, and becomes 0 when the current tag is tapped
     * again. addAddress sends whatever value it holds, so the server can receive -1, 0, 1, 2 or 3.
     */
    private int mTag = -1;//地址标签 1=公司，2=家，3=其他
    /**
     * Flipped by each tap on mDefaultRBtn and turned into 1 or 2 only when addAddress runs.
     */
    private boolean mIsDefault = false;// 是否设为默认
    /**
     * mLng, mLat, mCityCode and mZipCode are assigned only in onActivityResult, so they stay null
     * if the user saves the prefilled location without picking one.
     */
    private String mLng;// 经度
    private String mLat;// 纬度
    private String mCityCode;// 城市编码
    private String mZipCode;//邮编

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Fills the @BindView fields through AddAddressActivity_ViewBinding; every later use of
        // those fields depends on this running first.
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
        setRightTxt("保存");
        setRightTxtColor(R.color.color_ee7a3a);
        setRightTxtPadding(9, 5);
        setRightTxtSize(14);

        setTitle("");
        setLeftTxt("添加地址");
        getLeftTxt().getPaint().setFakeBoldText(true);
        getLeftTxt().setTextColor(getResources().getColor(R.color.color_4d4d4d));

        EditTextUtil.setFilter(mDetailEdTxt, 100);// 限制输入框100字限制
    }

    @Override
    protected void onInitListener() {
        // The left menu closes the screen; any other title id is treated as the "保存" text set
        // above and starts the save.
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int resourceID, Object object) {
                if (resourceID == R.id.left_menu_ll) {// 返回按钮
                    finish();
                } else {// 保存
                    // Only the area is required; the detail text may be empty and is still sent.
                    String zoneStr = mAddressTxt.getText().toString().trim();// 区域
                    if (TextUtils.isEmpty(zoneStr)) {
                        ToastUtil.showToastCenter("请选择您所在的区域");
                        return;
                    }

                    String detailStr = mDetailEdTxt.getText().toString().trim();
                    addAddress(zoneStr, detailStr);
                }
            }
        });

        mHomeTagTxt.setOnClickListener(mClick);
        mCompanyTagTxt.setOnClickListener(mClick);
        mOtherTagTxt.setOnClickListener(mClick);
        mDefaultRBtn.setOnClickListener(mClick);
        // This row has no bound field, so it is looked up directly; its tap opens the picker.
        findViewById(R.id.pick_address_ll).setOnClickListener(mClick);
    }


    @Override
    protected void onInitData() {
        // 显示最新的地址信息（mAddressTxt、mDetailEdTxt）
        String district = LastLocationSession.getInstance().getLatestDeviceDistrict();
        String addressDetail = LastLocationSession.getInstance().getLatestDeviceAddress();
        // Only non-empty session values overwrite the views, so an empty session leaves the
        // layout's own text in place.
        if (!TextUtils.isEmpty(district)) {
            mAddressTxt.setText(district);
        }
        if (!TextUtils.isEmpty(addressDetail)) {
            mDetailEdTxt.setText(addressDetail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing Intent leaves the fields and views
        // unchanged.
        if (requestCode == request_code_pick_address
                && resultCode == RESULT_OK
                && data != null) {
            String areaAddress = data.getStringExtra("address");
            String addressDetailStr = data.getStringExtra("detail");
            // These values replace any earlier pick, and they are what addAddress later sends
            // along with the text fields.
            mLng = data.getStringExtra("lng");
            mLat = data.getStringExtra("lat");
            mCityCode = data.getStringExtra("city_code");
            mZipCode = data.getStringExtra("zip_code");

            mAddressTxt.setText(areaAddress);
            mDetailEdTxt.setText(addressDetailStr);
        }
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    /**
     * Maps the home tag to 2, company to 1 and other to 3, matching the codes documented on mTag.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.pick_address_ll:
                    Intent intent2 = new Intent();
                    intent2.setClass(AddAddressActivity.this, PickAddressActivity.class);
                    startActivityForResult(intent2, request_code_pick_address);
                    break;
                case R.id.home_tag_tv:
                    showTag(2);
                    break;
                case R.id.company_tag_tv:
                    showTag(1);
                    break;
                case R.id.other_tag_tv:
                    showTag(3);
                    break;
                case R.id.default_rbtn:
                    // The selected state of the button mirrors mIsDefault, so its look always
                    // matches what will be sent.
                    mIsDefault = !mIsDefault;
                    mDefaultRBtn.setSelected(mIsDefault);
                    break;
                default:
            }
        }
    };

    /**
     * 显示地址标签
     */
    private void showTag(int tagCode) {
        // Tapping the active tag clears it: with mTag = 2, tapping home again gives 0 and no tag
        // stays highlighted; tapping company then gives 1.
        if (mTag != tagCode) {
            mTag = tagCode;
        } else {
            mTag = 0;
        }

        // Clear all three first, so at most one tag view is selected after the branch below.
        mHomeTagTxt.setSelected(false);
        mCompanyTagTxt.setSelected(false);
        mOtherTagTxt.setSelected(false);

        if (mTag == 2) {// 自己的家
            mHomeTagTxt.setSelected(true);
        } else if (mTag == 1) {// 公司
            mCompanyTagTxt.setSelected(true);
        } else if (mTag == 3) {// 其他
            mOtherTagTxt.setSelected(true);
        }
    }

    /**
     * 添加地址
     */
    private void addAddress(String zoneStr, String detailStr) {
        // The wait dialog is closed in onReturn of the callback below.
        showProgressWaitDialog("");
        // 默认地址传1，非默认地址传2
        int isDefault = 2;
        // For example, if the button was tapped once, mIsDefault is true and 1 is sent; if it was
        // tapped twice, 2 is sent.
        if (mIsDefault) {// 默认地址
            isDefault = 1;
        }
        AccountSubscribe.addAddress(zoneStr, detailStr,
                mLng, mLat, mTag, mCityCode, mZipCode,
                isDefault, new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(DefaultResponse response) {
                        // MyAddressListActivity handles this code in onReceivedRx by reloading its
                        // list without a dialog.
                        RxBus.sendMsg(RxMsgCode.add_address_success, null);// 返回上一页面后，在上一页面里需要重新调用获取地址列表的接口
                        finish();
                    }

                    @Override
                    public void onFault(DefaultResponse response) {
                        // On failure the screen stays open with its input intact, so saving can be
                        // tried again.
                        ToastUtil.showToastCenter(response.message);
                    }

                    @Override
                    public void onReturn() {
                        hideProgressWaitDialog();
                    }
                });

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_address;
    }

    /**
     * This screen reacts to no RxBus messages.
     */
    @Override
    protected void onReceivedRx(EventMsg msg) {

    }
}
