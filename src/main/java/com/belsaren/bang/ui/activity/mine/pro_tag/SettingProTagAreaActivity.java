/*
 * Lets the user choose where orders are received: either the GPS location or one of their saved
 * addresses. onInitData reads the starting mode and coordinates from the launching Intent.
 * onInitView starts loading the saved addresses over the network. Tapping a list row copies that
 * address into mAddressId, mLat, mLng and mAddress. The right title button returns those fields
 * and the GPS flag as the activity result, while the radio button flips the flag and animates
 * between the tip panel and the address picker panel.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.PickMyAddressAdapter;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.PersonalAddressInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.PersonalAddressListResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.mine.address.AddAddressActivity;
import com.belsaren.bang.ui.activity.mine.address.MyAddressListActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.HiddenAnimUtils;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ScreenUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;

import java.util.ArrayList;
import java.util.List;

public class SettingProTagAreaActivity extends BaseActivity {
    @BindView(R.id.tip_ll)
    LinearLayout mTipLayout;
    @BindView(R.id.empty_tv)
    TextView mAddressEmptyTxt;
    @BindView(R.id.switch_rbtn)
    RadioButton mSwitchRBtn;
    @BindView(R.id.address_title_tv)
    TextView mAddressTitleTxt;
    @BindView(R.id.address_content_tv)
    TextView mAddressContentTxt;
    @BindView(R.id.address_manage_tv)
    TextView mAddressManageTxt;
    @BindView(R.id.address_picker_ll)
    LinearLayout mAddressPickLayout;
    @BindView(R.id.address_picker_rcv)
    RecyclerView mAddressRcv;
    @BindView(R.id.add_address_tv)
    TextView mAddAddressTxt;

    /**
     * Backing list handed to the adapter; each successful load clears and refills it instead of
     * replacing it.
     */
    List<PersonalAddressInfo> mAddressList = new ArrayList<>();
    PickMyAddressAdapter mAddressAdapter;
    /**
     * Last address tapped in the picker; null until the first tap, and only used to fill the title
     * and content text.
     */
    PersonalAddressInfo mSelectedAddressInfo = null;
    /**
     * true means GPS mode; it starts true, is overwritten from the Intent in onInitData and is
     * flipped by the radio button.
     */
    boolean mIsGps = true;
    /**
     * Address data returned to the caller. mAddressId defaults to 0 when the Intent carries none,
     * and every list tap overwrites all four values.
     */
    long mAddressId;
    String mLat, mLng, mAddress;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pro_tag_setting_area;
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
        setLeftTxt("设置接单范围");
        getLeftTxt().getPaint().setFakeBoldText(true);
        getLeftTxt().setTextColor(getResources().getColor(R.color.color_4d4d4d));
        // The adapter starts with no data; getAddressList fills it once the request succeeds.
        mAddressAdapter = new PickMyAddressAdapter(null);
        mAddressRcv.setAdapter(mAddressAdapter);
        // Also called again on each add_address_success event, so an address added on another
        // screen appears here.
        getAddressList();

    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                // Any title click other than the left menu is handled as the done button.
                if (id == R.id.left_menu_ll) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    // 1 = GPS location, 2 = picked address
                    intent.putExtra("is_gps", mIsGps ? 1 : 2);
                    intent.putExtra("recv_lng", mLng);
                    intent.putExtra("recv_lat", mLat);
                    intent.putExtra("address_id", mAddressId);
                    intent.putExtra("address", mAddress);
                    // The result carries whatever the fields hold right now, so in GPS mode they
                    // may still hold the Intent values or the last tapped address.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        mAddressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item at the tapped position. setSelectPosition takes the address id
                // rather than the position, so the highlight follows the id.
                mAddressId = mAddressAdapter.getItem(position).id;
                mLat = mAddressAdapter.getItem(position).lat;
                mLng = mAddressAdapter.getItem(position).lng;
                mAddress = mAddressAdapter.getItem(position).addr;
                mAddressAdapter.setSelectPosition(mAddressId);

                mSelectedAddressInfo = mAddressAdapter.getItem(position);
                if (mSelectedAddressInfo != null) {
                    mAddressTitleTxt.setText(mSelectedAddressInfo.addr);
                    mAddressContentTxt.setText(mSelectedAddressInfo.detail);
                }
            }
        });

        mSwitchRBtn.setOnClickListener(mClick);
        mAddressManageTxt.setOnClickListener(mClick);
        mAddAddressTxt.setOnClickListener(mClick);
    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.switch_rbtn:
                    // Flipping the mode leaves the chosen address fields untouched; showStyle only
                    // changes colours and panels.
                    mIsGps = !mIsGps;
                    showStyle();
                    break;

                case R.id.address_manage_tv:
                    // Neither screen is started for a result; only an add_address_success event
                    // reloads the list.
                    startActivity(new Intent(SettingProTagAreaActivity.this, MyAddressListActivity.class));
                    break;

                case R.id.add_address_tv:
                    startActivity(new Intent(SettingProTagAreaActivity.this, AddAddressActivity.class));

                    break;

            }
        }
    };

    @Override
    protected void onInitData() {
        mIsGps = getIntent().getBooleanExtra("is_gps", true);
        mLat = getIntent().getStringExtra("recv_lat");
        mLng = getIntent().getStringExtra("recv_lng");
        mAddressId = getIntent().getLongExtra("address_id", 0);
        // The switch is selected in address mode and cleared in GPS mode, the same rule showStyle
        // applies.
        mSwitchRBtn.setSelected(!mIsGps);

        // Sets the starting panels at once, without the animation showStyle uses. GPS mode greys
        // both address texts, shows the tip and hides the picker.
        if (mIsGps) {
            setTxtColor(mAddressTitleTxt, R.color.color_dcdcdc);
            setTxtColor(mAddressContentTxt, R.color.color_dcdcdc);
            V.setVisible(mTipLayout);
            V.setGone(mAddressPickLayout);
        } else {
            setTxtColor(mAddressTitleTxt, R.color.color_000000);
            setTxtColor(mAddressContentTxt, R.color.color_b7b7b7);
            V.setGone(mTipLayout);
            V.setVisible(mAddressPickLayout);
        }
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        switch (eventMsg.msgCode) {
            case RxMsgCode.add_address_success:
                getAddressList();
                break;
        }
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    /**
     * Animated version of the setup in onInitData. The closing panel starts at once, and the
     * opening panel starts 500 ms later through openLayout.
     */
    private void showStyle() {
        mSwitchRBtn.setSelected(!mIsGps);
        if (mIsGps) {
            setTxtColor(mAddressTitleTxt, R.color.color_dcdcdc);
            setTxtColor(mAddressContentTxt, R.color.color_dcdcdc);
            closeLayout(mAddressPickLayout);
            // The tip panel opens to a height of 40, and the picker opens to
            // ScreenUtil.screenHeight.
            openLayout(mTipLayout, 40);
        } else {
            setTxtColor(mAddressTitleTxt, R.color.color_000000);
            setTxtColor(mAddressContentTxt, R.color.color_b7b7b7);
            closeLayout(mTipLayout);
            openLayout(mAddressPickLayout, ScreenUtil.screenHeight);
        }
    }

    private void closeLayout(View layout) {
        // A new HiddenAnimUtils is created on every call, and closing passes a height of 0.
        HiddenAnimUtils hiddenAnimUtils = HiddenAnimUtils.newInstance(this, layout, null, 0);
        hiddenAnimUtils.toggle(false);
    }

    private void openLayout(View hideView, int height) {
        // The 500 ms delay makes the open start half a second after any close begun in the same
        // showStyle call.
        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                HiddenAnimUtils hiddenAnimUtils = HiddenAnimUtils.newInstance(SettingProTagAreaActivity.this, hideView, null, height);
                hiddenAnimUtils.toggle(true);
            }
        }, 500);

    }

    private void setTxtColor(TextView textView, int color) {
        textView.setTextColor(getResources().getColor(color));
    }

    private void getAddressList() {
        AccountSubscribe.getAddressList(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                PersonalAddressListResponse personalAddressListResponse = JsonUtil.json2Obj(response.data,
                        PersonalAddressListResponse.class);

                // A null parse result and an empty list are treated the same way: the list is
                // hidden and the empty text is shown.
                if (personalAddressListResponse != null && !CollectionUtil.isEmptyList(personalAddressListResponse.list)) {
                    V.setGone(mAddressEmptyTxt);
                    V.setVisible(mAddressRcv);
                    mAddressList.clear();
                    mAddressList.addAll(personalAddressListResponse.list);
                    mAddressAdapter.setList(mAddressList);
                    // Reapplied after setList so the stored mAddressId stays marked after each
                    // reload.
                    mAddressAdapter.setSelectPosition(mAddressId);
                } else {
                    V.setGone(mAddressRcv);
                    V.setVisible(mAddressEmptyTxt);
                }

            }

            @Override
            public void onFault(DefaultResponse response) {
                // A failed request shows the same empty state; mAddressList keeps its old contents
                // but is hidden.
                V.setGone(mAddressRcv);
                V.setVisible(mAddressEmptyTxt);
            }

            @Override
            public void onReturn() {

            }
        });
    }
}
