/*
 * Shows the user's ability tags in one of two modes: a display list, where tapping a row opens the
 * personal page and a toggle button enables or disables the tag, and an edit list, where tapping
 * rows marks tags for deletion. Both adapters are given the same mAllProTagList object.
 * getProTagList fills it on start and again whenever an add_protag_success or
 * update_protag_success message reaches onReceivedRx. Delete and enable/disable both post
 * add_protag_success when they succeed, the message that onReceivedRx answers with a silent
 * reload. mIsEdit picks the visible list through showStyle, and mSelectedProTagList holds what the
 * delete button sends.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.EditProTagListAdapter;
import com.belsaren.bang.adapter.MyProTagListAdapter;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.PersonalProTagInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.PersonalProTagResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netsubscribe.PersonalTagSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.mine.MyPersonalPageActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;

import java.util.ArrayList;
import java.util.List;

public class MyProTagListActivity extends BaseActivity {

    @BindView(R.id.show_rcv)
    RecyclerView mShowRcv;

    @BindView(R.id.edit_rcv)
    RecyclerView mEditRcv;

    @BindView(R.id.delete_tv)
    TextView mDelTxt;

    @BindView(R.id.empty_ll)
    LinearLayout mEmptyLayout;

    @BindView(R.id.data_rl)
    RelativeLayout mDataLayout;

    /**
     * 展示适配器
     */
    MyProTagListAdapter mShowAdapter;

    /**
     * 编辑适配器
     */
    EditProTagListAdapter mEditAdapter;

    /**
     * False shows the display list. It is flipped by the title bar's right menu and set back to
     * false before the add page opens.
     */
    private boolean mIsEdit = false;

    /**
     * 所有能力标签列表
     */
    private List<PersonalProTagInfo> mAllProTagList = new ArrayList<>();

    /**
     * 已选能力标签列表
     */
    private List<PersonalProTagInfo> mSelectedProTagList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_pro_tag_list;
    }

    /**
     * 设置 状态栏(顶部栏)图标显示模式 设置true: 显示深色图标 ，设置false: 显示浅色图标
     */
    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {

        // Must run before the adapters are attached, because mShowRcv and mEditRcv stay null until
        // the bindings assign them.
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitle("我的能力");

        // Both adapters start with no data and get the shared list only after a non-empty response
        // in getProTagList.
        mEditAdapter = new EditProTagListAdapter(null);
        mEditRcv.setAdapter(mEditAdapter);

        mShowAdapter = new MyProTagListAdapter(null);
        mShowRcv.setAdapter(mShowAdapter);

    }

    @Override
    protected void onInitListener() {

        findViewById(R.id.add_pro_tag_tv).setOnClickListener(mClick);
        findViewById(R.id.add_pro_tag_ll).setOnClickListener(mClick);
        mDelTxt.setOnClickListener(mClick);

        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int viewId, Object obj) {
                switch (viewId) {
                    case R.id.left_menu_ll:
                        finish();
                        break;
                    // Any title view other than the back area, such as the right menu text,
                    // switches between display and edit mode.
                    default:
                        mIsEdit = !mIsEdit;
                        showStyle();
                        break;
                }
            }
        });

        //展示页面条目点击
        mShowAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position also indexes mAllProTagList, because the display adapter was given
                // that same list.
                goDetail(mShowAdapter.getItem(position), position);
            }
        });

        //展示页面条目子控件点击
        mShowAdapter.addChildClickViewIds(R.id.using_rbtn);
        mShowAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.using_rbtn) {
                    long id = mShowAdapter.getItem(position).id;
                    // Status 1 counts as currently enabled, so the tap asks to disable it; any
                    // other status asks to enable it. For example, status 1 leads to
                    // openProTag(id, false).
                    if (mShowAdapter.getItem(position).status == 1) {
                        openProTag(id, false);
                    } else {
                        openProTag(id, true);
                    }
                }
            }
        });

        //编辑页面条目点击
        mEditAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Flips the flag on the shared item and redraws. The selection is then rebuilt
                // from scratch in list order, so an item is never added twice and a deselected one
                // drops out.
                mAllProTagList.get(position).mIsSelect = !mAllProTagList.get(position).mIsSelect;
                mEditAdapter.notifyDataSetChanged();

                mSelectedProTagList.clear();
                for (PersonalProTagInfo info : mAllProTagList) {
                    if (info.mIsSelect) {
                        mSelectedProTagList.add(info);
                    }
                }

            }
        });

        //编辑页面条目子控件点击
        mEditAdapter.addChildClickViewIds(R.id.modify_tv);
        mEditAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.modify_tv) {
                    // Opens the setting page for this tag. A later update_protag_success message
                    // reloads this list.
                    ProTagSettingActivity.goEdit(MyProTagListActivity.this, mEditAdapter.getItem(position));
                }
            }
        });
    }

    /**
     * 进入详情页面
     */
    private void goDetail(PersonalProTagInfo personalProTagInfo, int currentPosition) {
        MyPersonalPageActivity.CreateParam param = new MyPersonalPageActivity.CreateParam();
        // Passes the whole list plus the tapped index so the personal page can start at that tag.
        param.proTagList = mAllProTagList;
        param.currentPosition = currentPosition;
        Intent intent = new Intent();
        intent.setClass(MyProTagListActivity.this, MyPersonalPageActivity.class);
        setCreationParam(intent, param);
        startActivity(intent);
    }

    @Override
    protected void onInitData() {
        getProTagList(true);
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        switch (eventMsg.msgCode) {
            // Both codes reload quietly without the loading dialog.
            case RxMsgCode.add_protag_success://删除，启用能力标签成功
                getProTagList(false);
                break;
            case RxMsgCode.update_protag_success:
                getProTagList(false);
                break;
        }
    }

    /**
     * 获取能力标签列表
     *
     * @param isShowDialog 是否显示加载框
     */
    private void getProTagList(boolean isShowDialog) {
        if (isShowDialog) {
            showProgressWaitDialog("");
        }
        AccountSubscribe.getProTagList(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                PersonalProTagResponse result = JsonUtil.json2Obj(response.data, PersonalProTagResponse.class);
                // With no data, the right menu is hidden so edit mode cannot be entered, and only
                // the empty layout is shown.
                if (result == null || CollectionUtil.isEmptyList(result.list)) {
                    setRightMenuGone();
                    V.setVisible(mEmptyLayout);
                    V.setGone(mDataLayout);
                } else {

                    // Replaces the contents in place, so the list object that goDetail and the
                    // edit-row handler index into stays the same.
                    mAllProTagList.clear();
                    mAllProTagList.addAll(result.list);

                    setStatusBarBgColor(R.color.color_ffffff);
                    setTitleBarBgColor(R.color.color_ffffff);

                    setRightTxtDrawable(true, R.drawable.shape_solid_ffffff_r4);
                    setRightTxtPadding(9, 5);
                    setRightTxtSize(14);

                    V.setGone(mEmptyLayout);
                    V.setVisible(mDataLayout);
                    mShowAdapter.setList(mAllProTagList);
                    mEditAdapter.setList(mAllProTagList);
                    // Reapplies the current mode so the right menu text, colour and list
                    // visibility match mIsEdit after each reload.
                    showStyle();
                }
            }

            @Override
            public void onFault(DefaultResponse response) {
                ToastUtil.showToastBottom(response.message);
            }

            @Override
            public void onReturn() {
                // Hides the dialog opened when isShowDialog was true, whether the request
                // succeeded or failed.
                hideProgressWaitDialog();
            }
        });
    }

    /**
     * 删除能力标签
     */
    private void delProTag() {
        showProgressWaitDialog("");
        // Sends the current selection. Success posts add_protag_success, which triggers the reload
        // in onReceivedRx.
        AccountSubscribe.delProTag(mSelectedProTagList, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                showProgressWaitDialog("");
                RxBus.sendMsg(RxMsgCode.add_protag_success, null);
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
     * 启用或禁用能力标签
     */
    private void openProTag(long mainId, final boolean isOpen) {
        showProgressWaitDialog("");
        PersonalTagSubscribe.openPersonalTag(mainId, isOpen, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                showProgressWaitDialog("");
                RxBus.sendMsg(RxMsgCode.add_protag_success, null);
                // The result toast is delayed by 800 ms.
                UIThreadUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (isOpen) {
                            ToastUtil.showToastCenter("开启成功");
                        } else {
                            ToastUtil.showToastCenter("禁用成功");
                        }
                    }
                }, 800);


            }

            @Override
            public void onFault(DefaultResponse response) {
                // The failure path hides the dialog here because onReturn does nothing. On success
                // the dialog stays up until a later hideProgressWaitDialog, such as the reload's
                // onReturn.
                hideProgressWaitDialog();
                ToastUtil.showToastBottom(response.message);
            }

            @Override
            public void onReturn() {

            }
        });
    }

    /**
     * One click handler for the two add views and the delete button.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.add_pro_tag_tv:
                case R.id.add_pro_tag_ll:
                    // Leaves edit mode before opening the add page so this screen shows the
                    // display list afterwards.
                    if (mIsEdit) {
                        mIsEdit = !mIsEdit;
                        showStyle();
                    }
                    startActivity(new Intent(MyProTagListActivity.this, AddProTagActivity.class));
                    break;
                case R.id.delete_tv:
                    // With nothing selected, only a toast is shown and no request is sent.
                    if (CollectionUtil.isEmptyList(mSelectedProTagList)) {
                        ToastUtil.showToastBottom("未选择操作项");
                        return;
                    }
                    delProTag();
                    break;
            }
        }
    };

    /**
     * Edit mode shows the edit list and the delete button, and sets the right menu to its confirm
     * text in the accent colour. Otherwise it shows the display list, hides delete and sets the
     * right menu to its edit text in dark grey.
     */
    private void showStyle() {
        if (mIsEdit) {
            setRightTxt("确定");
            setRightTxtColor(R.color.color_32c9b0);
            V.setVisible(mEditRcv);
            V.setGone(mShowRcv);
            V.setVisible(mDelTxt);
        } else {
            setRightTxt("编辑");
            setRightTxtColor(R.color.color_333333);
            V.setVisible(mShowRcv);
            V.setGone(mEditRcv);
            V.setGone(mDelTxt);
        }
    }

}
