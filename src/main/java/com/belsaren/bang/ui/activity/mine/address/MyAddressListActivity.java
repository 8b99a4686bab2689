/*
 * Shows the user's saved addresses in two RecyclerViews built from the same list: a plain view
 * list and an edit list whose rows can be selected for deletion. getAddressList parses the server
 * data into mAllAddressList and hands it to both adapters. showStyle then uses mIsEdit to choose
 * which list and whether the delete button are visible. The right title button flips mIsEdit.
 * Deleting sends mSelectedAddressList and, on success, posts add_address_success on RxBus. This
 * activity's own onReceivedRx handles that message by reloading, the same path used after
 * AddAddressActivity saves.
 */
package com.belsaren.bang.ui.activity.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.ManageAddressListAdapter;
import com.belsaren.bang.adapter.MyAddressListAdapter;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.PersonalAddressInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.PersonalAddressListResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.V;

import java.util.ArrayList;
import java.util.List;

/*
 * 个人中心-我的地址列表
 * */
public class MyAddressListActivity extends BaseActivity {

    @BindView(R.id.show_rcv)
    RecyclerView mShowRcv;
    @BindView(R.id.edit_rcv)
    RecyclerView mEditRcv;
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyLayout;
    @BindView(R.id.data_ll)
    LinearLayout mDataLayout;
    @BindView(R.id.delete_tv)
    TextView mDelTxt;

    /**
     * Both adapters start empty and are given mAllAddressList on each successful load.
     */
    MyAddressListAdapter mShowAdapter;
    ManageAddressListAdapter mEditAdapter;

    /**
     * false shows the read-only list with a "管理" label; true shows the edit list, the delete
     * button and a "确定" label.
     */
    private boolean mIsEdit = false;

    /**
     * The selection list is rebuilt from the is_selected flags of mAllAddressList on every
     * edit-row tap, and both lists are cleared on each successful reload.
     */
    private List<PersonalAddressInfo> mAllAddressList = new ArrayList<>();
    private List<PersonalAddressInfo> mSelectedAddressList = new ArrayList<>();

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
        setRightTxtPadding(9, 5);
        setRightTxtSize(14);
        setTitle("");
        setLeftTxt("我的地址");
        getLeftTxt().getPaint().setFakeBoldText(true);
        getLeftTxt().setTextColor(getResources().getColor(R.color.color_4d4d4d));

        mShowAdapter = new MyAddressListAdapter(null);
        mShowRcv.setAdapter(mShowAdapter);

        mEditAdapter = new ManageAddressListAdapter(null);
        mEditRcv.setAdapter(mEditAdapter);
    }

    @Override
    protected void onInitListener() {
        findViewById(R.id.add_tv).setOnClickListener(mClick);
        findViewById(R.id.add_ll).setOnClickListener(mClick);
        mDelTxt.setOnClickListener(mClick);
        // 监听标题栏控件事件
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int resourceID, Object object) {
                if (resourceID == R.id.left_menu_ll) {// 返回按钮
                    finish();
                } else {
                    // Switching mode leaves the is_selected flags and mSelectedAddressList as they
                    // were.
                    mIsEdit = !mIsEdit;
                    showStyle();
                }
            }
        });

        /**一次性设置全部Item 的点击事件*/
        mEditAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes mAllAddressList directly, which relies on the edit adapter
                // showing that list in the same order. With rows A, B, C, tapping B then C selects
                // [B, C]; tapping B again leaves [C].
                mAllAddressList.get(position).is_selected = !mAllAddressList.get(position).is_selected;
                mEditAdapter.notifyDataSetChanged();

                mSelectedAddressList.clear();
                for (PersonalAddressInfo item : mAllAddressList) {
                    if (item.is_selected) {
                        mSelectedAddressList.add(item);
                    }
                }

            }
        });

        /**只设置部分Item 的点击事件*/
        mEditAdapter.addChildClickViewIds(R.id.modify_tv);
        // Only modify_tv is registered for child clicks, and it only shows a toast.
        mEditAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.modify_tv:
                        ToastUtil.showToastCenter("修改");
                        break;
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        // The first load shows a wait dialog; reloads triggered through RxBus do not.
        getAddressList(true);
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {
        // This fires both after AddAddressActivity saves an address and after delAddress here
        // succeeds.
        if (msg.msgCode == RxMsgCode.add_address_success) {// 添加或删除地址成功后，重新获取地址列表
            getAddressList(false);
        }
    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.add_ll:
                case R.id.add_tv:
                    startActivity(new Intent(MyAddressListActivity.this, AddAddressActivity.class));
                    break;
                case R.id.delete_tv:
                    // With nothing selected, no request is sent.
                    if (CollectionUtil.isEmptyList(mSelectedAddressList)) {
                        ToastUtil.showToastBottom("未选择操作项");
                        return;
                    } else {
                        delAddress();
                    }
                    break;
                default:
            }
        }
    };

    /**
     * 获取地址列表
     */
    private void getAddressList(boolean isShowLoadingDialog) {
        if (isShowLoadingDialog) {
            showProgressWaitDialog("");
        }
        AccountSubscribe.getAddressList(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                PersonalAddressListResponse result = JsonUtil.json2Obj(response.data, PersonalAddressListResponse.class);
                // A null or empty result switches to the empty state and hides the right menu,
                // while mAllAddressList and the adapters keep their previous items.
                if (result == null || CollectionUtil.isEmptyList(result.list)) {// 接口返回数据为空
                    setRightMenuGone();// 管理按钮消失
                    V.setVisible(mEmptyLayout);// 显示空状态数据
                    V.setGone(mDataLayout);// 数据页面隐藏不显示
                } else {
                    // Both lists are cleared before refilling, so selections made on the old items
                    // do not carry over.
                    mAllAddressList.clear();
                    mSelectedAddressList.clear();
                    mAllAddressList.addAll(result.list);// 添加全部地址

                    V.setGone(mEmptyLayout);//空页面不显示
                    V.setVisible(mDataLayout);// 数据页面显示

                    mShowAdapter.setList(mAllAddressList);
                    mEditAdapter.setList(mAllAddressList);

                    // The right label is first set here, since onInitView never sets it.
                    showStyle();// 显示管理状态
                }
            }

            @Override
            public void onFault(DefaultResponse response) {
                ToastUtil.showToastBottom(response.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    /**
     * 删除地址
     */
    private void delAddress() {
        showProgressWaitDialog("");
        // The list is not refreshed directly; the RxBus message sent on success routes back into
        // onReceivedRx, which calls getAddressList.
        AccountSubscribe.delAddress(mSelectedAddressList,
                new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(DefaultResponse response) {// 删除地址成功后，重新调用获取地址列表接口
                        showProgressWaitDialog("");
                        RxBus.sendMsg(RxMsgCode.add_address_success, null);
                    }

                    @Override
                    public void onFault(DefaultResponse response) {
                        ToastUtil.showToastBottom(response.message);
                    }

                    @Override
                    public void onReturn() {
                        hideProgressWaitDialog();
                    }
                });
    }

    /**
     * 显示标题样式
     */
    private void showStyle() {
        // In edit mode, the edit list and delete button appear and the read-only list is hidden;
        // the other branch reverses all three.
        if (mIsEdit) {
            setRightTxt("确定");
            setRightTxtColor(R.color.color_32c9b0);
            V.setVisible(mEditRcv);
            V.setGone(mShowRcv);
            V.setVisible(mDelTxt);
        } else {
            setRightTxt("管理");
            setRightTxtColor(R.color.color_333333);
            V.setVisible(mShowRcv);
            V.setGone(mEditRcv);
            V.setGone(mDelTxt);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_address_list;
    }
}
