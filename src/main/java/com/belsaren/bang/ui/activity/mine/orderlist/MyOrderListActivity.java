/*
 * Shows the user's orders as five tabbed OrderFragment pages under a sliding tab strip, with the
 * title bar's right button switching between published mode and received mode. onInitView wires
 * the views and hides the skill-tag row, and onInitData starts the tag request and builds the five
 * fragments. The switch methods and the Rx handler dereference those fragment fields, so they rely
 * on onInitData having run. A mode switch pushes the new flag into every page through
 * setPushStatus and animates a placeholder view; in received mode the horizontal tag row appears
 * after 500 ms. Payment-success events and certain group-conversation messages refresh all five
 * pages after 300 ms.
 */
package com.belsaren.bang.ui.activity.mine.orderlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.ProTagForOrderAdapter;
import com.belsaren.bang.adapter.SlidingPagerAdapter;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.model.PersonalProTagInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.PersonalProTagResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.ui.fragment.order.OrderFragment;
import com.belsaren.bang.util.HiddenAnimUtils;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.ScrollDisallowViewPager;
import com.belsaren.bang.widget.slidingtab.SlidingScaleTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单的页面
 */
public class MyOrderListActivity extends BaseActivity {
    /**
     * Linked to the pager in onInitData, so its titles come from mTitleList through the pager
     * adapter.
     */
    @BindView(R.id.tab_view_2)
    SlidingScaleTabLayout mTab2;
    /**
     * setScanScroll(false) is applied to this pager in onInitView.
     */
    @BindView(R.id.view_pager)
    ScrollDisallowViewPager mViewPager;

    /**
     * Shown and animated during a mode switch; swapped for the tag row 500 ms after entering
     * received mode.
     */
    @BindView(R.id.replace_view)
    View mReplaceView;//占位view

    /**
     * Gone in published mode; made visible only by the delayed task in switchReceived.
     */
    @BindView(R.id.pro_tag_rl)
    RelativeLayout mProTagLayout;
    @BindView(R.id.pro_tag_rcv)
    RecyclerView mProtagRcv;//tag列表
    /**
     * Created with null data; it is filled when getProTagList succeeds.
     */
    ProTagForOrderAdapter mProTagAdapter;

    private SlidingPagerAdapter mAdapter;
    /**
     * Index-aligned with the order of mFragmentList, so adding a tab means changing both.
     */
    private String[] mTitleList = new String[]{"全部", "待报价", "待付款", "服务中", "已完成"};
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Kept as separate fields so the switch and refresh code can reach each page; null until
     * onInitData runs.
     */
    OrderFragment mAllFragment;
    OrderFragment mWaiOfferFragment;
    OrderFragment mWaiPayFragment;
    OrderFragment mWaiCheckFragment;
    OrderFragment mFinishFragment;

    /**
     * Replaced wholesale by the server list on success, not appended to.
     */
    List<PersonalProTagInfo> mProTagList = new ArrayList<>();

    private boolean mIsPushed = true;//是否是我发布的
    /**
     * Kept so that a tag list arriving after a click re-highlights the same index.
     */
    private int mSelectPosition = 0;//当前选中的tag选项

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Must run first: every @BindView field is null until the generated binding fills it.
        ButterKnife.bind(this);

        setTitleBarBgColor(R.color.color_ffffff);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitle("我的订单");
        setRightTxtAndImg("我的发布", R.mipmap.icon_exchange_identity, R.color.color_666666);

        mViewPager.setScanScroll(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mProtagRcv.setLayoutManager(layoutManager);
        // Starts with no data; getProTagList supplies the list later.
        mProTagAdapter = new ProTagForOrderAdapter(null);
        mProtagRcv.setAdapter(mProTagAdapter);

        // Starts in published mode with the tag row and the placeholder both hidden, matching the
        // label set above.
        mIsPushed = true;
        V.setGone(mProTagLayout);
        V.setGone(mReplaceView);
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int clickType, Object data) {
                // Click types are the view ids of the title bar menus.
                if (clickType == R.id.left_menu_ll) {
                    MyOrderListActivity.this.finish();
                } else if (clickType == R.id.right_menu_ll) {
                    // Each press flips the mode: published goes to received, received goes to
                    // published.
                    if(mIsPushed) {
                        switchReceived();
                    }else {
                        switchPushed();
                    }
                }
            }
        });

        mProTagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only records and highlights the index; the stored value is reapplied when the
                // tag list loads.
                mSelectPosition = position;
                mProTagAdapter.setSelectPosition(mSelectPosition);
            }
        });
    }

    @Override
    protected void onInitData() {
        // Asynchronous; its callback touches only the tag adapter, so the fragments need not exist
        // yet.
        getProTagList();

        // Every page receives the current mIsPushed, which is true here; the two integer arguments
        // differ per page and are passed through as given.
        mAllFragment = OrderFragment.getInstance(0, mIsPushed, 0);
        mWaiOfferFragment = OrderFragment.getInstance(1, mIsPushed, 2);
        mWaiPayFragment = OrderFragment.getInstance(2, mIsPushed, 3);
        mWaiCheckFragment = OrderFragment.getInstance(4, mIsPushed, 4);
        mFinishFragment = OrderFragment.getInstance(5, mIsPushed, 7);

        // The insertion order fixes the page order and must match mTitleList.
        mFragmentList.add(mAllFragment);
        mFragmentList.add(mWaiOfferFragment);
        mFragmentList.add(mWaiPayFragment);
        mFragmentList.add(mWaiCheckFragment);
        mFragmentList.add(mFinishFragment);

        mAdapter = new SlidingPagerAdapter(getSupportFragmentManager());
        mAdapter.setData(mFragmentList, mTitleList);

        mViewPager.setAdapter(mAdapter);
        // 缓存全部页面，界面不会被销毁
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        // 关联滑动页面和Indicator
        mTab2.setViewPager(mViewPager);
        // Opens on the first tab, "全部".
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onReceivedRx(EventMsg event) {
        switch (event.msgCode) {
            case RxMsgCode.task_offer_success://bang币支付成功
            case RxMsgCode.task_commit_success://第三方支付成功
                // After a 300 ms delay each of the five pages is refreshed in turn.
                UIThreadUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        mAllFragment.refreshData();
                        mWaiOfferFragment.refreshData();
                        mWaiPayFragment.refreshData();
                        mWaiCheckFragment.refreshData();
                        mFinishFragment.refreshData();
                    }
                }, 300);
                break;
            case RxMsgCode.receive_qunliao_msg://接收到的消息
                // The cast assumes msgObj is a String; any other type throws ClassCastException.
                String resStr = (String) event.msgObj;
                // An empty or null payload ends the handler without a refresh.
                if (TextUtils.isEmpty(resStr)) {
                    return;
                }
                ChatMessage chatMessage = JsonUtil.json2Obj(resStr, ChatMessage.class);
                if(chatMessage == null){
                    return;
                }
                // Only conv_type 2 is considered, and only the type codes listed below trigger a
                // refresh; any other message is ignored.
                if (chatMessage.conv_type == 2) {
                    // 订单状态变化类消息时刷新列表
                    if (chatMessage.getType() == 1005 ||
                            chatMessage.getType() == 1006 ||
                            chatMessage.getType() == 1007 ||
                            chatMessage.getType() == 1009 ||
                            chatMessage.getType() == 1010 ||
                            chatMessage.getType() == 1014 ||
                            chatMessage.getType() == 1011 ||
                            chatMessage.getType() == 1012) {
                        // Uses the same 300 ms delayed refresh of all five pages as the payment
                        // events.
                        UIThreadUtil.postTaskDelay(new Runnable() {
                            @Override
                            public void run() {
                                mAllFragment.refreshData();
                                mWaiOfferFragment.refreshData();
                                mWaiPayFragment.refreshData();
                                mWaiCheckFragment.refreshData();
                                mFinishFragment.refreshData();
                            }
                        }, 300);
                    }
                }
                break;
        }
    }

    /**
     * 切换到发布状态下
     */
    private void switchPushed() {
        mIsPushed = true;

        // The tag row hides at once and the placeholder is shown for the collapse animation.
        V.setGone(mProTagLayout);
        V.setVisible(mReplaceView);
        setRightTxtAndImg("我的发布", R.mipmap.icon_exchange_identity, R.color.color_666666);
        mAllFragment.setPushStatus(mIsPushed);
        mWaiOfferFragment.setPushStatus(mIsPushed);
        mWaiPayFragment.setPushStatus(mIsPushed);
        mWaiCheckFragment.setPushStatus(mIsPushed);
        mFinishFragment.setPushStatus(mIsPushed);
        // Runs the toggle with 0 and false, the counterpart of the 60 and true call in
        // switchReceived.
        HiddenAnimUtils.newInstance(MyOrderListActivity.this, mReplaceView, null,
                0).toggle(false);
    }

    /**
     * 切换到接单状态
     */
    private void switchReceived() {
        mIsPushed = false;


        // The placeholder takes the space first; the tag row stays hidden until the delayed task
        // swaps them.
        V.setVisible(mReplaceView);
        setRightTxtAndImg("我的技能", R.mipmap.icon_exchange_identity, R.color.color_666666);
        mAllFragment.setPushStatus(mIsPushed);
        mWaiOfferFragment.setPushStatus(mIsPushed);
        mWaiPayFragment.setPushStatus(mIsPushed);
        mWaiCheckFragment.setPushStatus(mIsPushed);
        mFinishFragment.setPushStatus(mIsPushed);
        HiddenAnimUtils.newInstance(MyOrderListActivity.this, mReplaceView, null,
                60).toggle(true);
        // 500 ms after the switch the tag row replaces the placeholder.
        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                V.setVisible(mProTagLayout);
                V.setGone(mReplaceView);
            }
        }, 500);
    }

    /**
     * 获取技能列表
     */
    private void getProTagList() {
        // On success the response's data string is parsed into PersonalProTagResponse.
        AccountSubscribe.getProTagList(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse result) {
                DefaultResponse response = result;
                PersonalProTagResponse resp = JsonUtil.json2Obj(response.data, PersonalProTagResponse.class);
                // A failed parse leaves the adapter and mProTagList unchanged.
                if (resp != null) {
                    mProTagList = resp.list;
                    mProTagAdapter.setList(mProTagList);
                    // Reapplies mSelectPosition so that a click made before the load stays
                    // highlighted.
                    mProTagAdapter.setSelectPosition(mSelectPosition);
                }
            }

            @Override
            public void onFault(DefaultResponse response) {

            }

            @Override
            public void onReturn() {

            }
        });
    }
}
