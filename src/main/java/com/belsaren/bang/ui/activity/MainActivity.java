/*
 * Builds three tab fragments, each given its title and its index, and binds them to a ViewPager
 * under the sliding tab bar. onInitListener gives one no-double-click listener to ten entry views.
 * It picks the target screen by view id and, for the two password entries, by whether the
 * signed-in account already has that password. onInitData starts the push data core, the Mars link
 * and the announce checks, only for a signed-in user. Of the Rx events, auth success sends a
 * SyncMsgTask through MarsServiceProxy and the error-exit event closes every activity in the
 * stack.
 */
package com.belsaren.bang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.bang.R;
import com.belsaren.bang.adapter.SlidingPagerAdapter;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.mars.MarsInitUtil;
import com.belsaren.bang.mars.remote.MarsServiceProxy;
import com.belsaren.bang.mars.task.SyncMsgTask;
import com.belsaren.bang.model.ClientAccountInfo;
import com.belsaren.bang.model.PersonalMiscInfo;
import com.belsaren.bang.observe.PushDataCore;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.chat.group.GroupChatConverListActivity;
import com.belsaren.bang.ui.activity.chat.system.SystemMsgListActivity;
import com.belsaren.bang.ui.activity.contact.ContactBookActivity;
import com.belsaren.bang.ui.activity.mine.orderlist.MyOrderListActivity;
import com.belsaren.bang.ui.activity.mine.setting.resetloginpwd.ModifyLoginPwdActivity;
import com.belsaren.bang.ui.activity.mine.setting.resetloginpwd.SetLoginPwdActivity;
import com.belsaren.bang.ui.activity.mine.setting.resetphone.SetAccountPhoneStep1Activity;
import com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd.ModifyPayPwdTypeActivity;
import com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd.SetPayPwdStep1Activity;
import com.belsaren.bang.ui.activity.mine.team.MyTeamListActivity;
import com.belsaren.bang.ui.activity.mine.wallet.MyWalletActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.ui.base.manager.ActivityStackManager;
import com.belsaren.bang.ui.fragment.PushTaskFragment;
import com.belsaren.bang.ui.fragment.task.RecommendTaskFragment;
import com.belsaren.bang.ui.fragment.task.TaskFragment;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.HomeAnnounceUtil;
import com.belsaren.bang.widget.slidingtab.SlidingScaleTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a pager over the app's tab fragments. A signed-in user's message link starts
 * here, with the home checks (version); once the link is authenticated the messages waiting on
 * the server are synced.
 */
public class MainActivity extends BaseActivity {

    /**
     * Tab titles, in the same order as the fragment list. Each title goes to the fragment at its
     * index.
     */
    private final String[] mTitles = new String[]{"发布", "任务广场", "推荐任务"};
    /**
     * Filled once in onInitView. Its size sets the pager's offscreen limit.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Each fragment gets its title and its own index, which is also its position in the pager.
        mFragments.add(PushTaskFragment.getInstance(mTitles[0], 0));
        mFragments.add(TaskFragment.getInstance(mTitles[1], 1));
        mFragments.add(RecommendTaskFragment.getInstance(mTitles[2], 2));
        SlidingPagerAdapter adapter = new SlidingPagerAdapter(getSupportFragmentManager());
        adapter.setData(mFragments, mTitles);
        ViewPager viewPager = findViewById(R.id.main_vp);
        viewPager.setAdapter(adapter);
        // With three fragments the limit is 3, more than the two neighbours any page can have, so
        // all three tabs stay built while the user swipes. max keeps the limit at least 1 even for
        // an empty list.
        viewPager.setOffscreenPageLimit(Math.max(1, mFragments.size()));
        ((SlidingScaleTabLayout) findViewById(R.id.main_tab)).setViewPager(viewPager);
    }

    /** The row under the tab bar opens the screens that no other view opens. */
    @Override
    protected void onInitListener() {
        // Clicks arrive in onNoDoubleClick. One instance serves all ten entries and switches on
        // the view id.
        PerfectClickListener entry = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The account is read at click time, not at setup, so a password set in the
                // meantime changes which screen opens. With no account, or no misc, both password
                // entries go to the set screens.
                ClientAccountInfo account = AccountUtil.getAccountInfo();
                PersonalMiscInfo misc = account == null ? null : account.misc;
                switch (v.getId()) {
                    case R.id.main_group_published_tv:
                        GroupChatConverListActivity.goGroupList(MainActivity.this, false);
                        break;
                    case R.id.main_group_joined_tv:
                        GroupChatConverListActivity.goGroupList(MainActivity.this, true);
                        break;
                    case R.id.main_system_msg_tv:
                        SystemMsgListActivity.goSystemMsg(MainActivity.this);
                        break;
                    case R.id.main_contact_tv:
                        startActivity(new Intent(MainActivity.this, ContactBookActivity.class));
                        break;
                    case R.id.main_order_tv:
                        startActivity(new Intent(MainActivity.this, MyOrderListActivity.class));
                        break;
                    case R.id.main_wallet_tv:
                        startActivity(new Intent(MainActivity.this, MyWalletActivity.class));
                        break;
                    case R.id.main_team_tv:
                        startActivity(new Intent(MainActivity.this, MyTeamListActivity.class));
                        break;
                    case R.id.main_login_pwd_tv:
                        // A set login password opens the modify screen; otherwise the first-time
                        // set screen opens.
                        if (misc != null && misc.is_set_pwd) {
                            ModifyLoginPwdActivity.goModifyLoginPwd(MainActivity.this);
                        } else {
                            SetLoginPwdActivity.goSetLoginPwd(MainActivity.this);
                        }
                        break;
                    case R.id.main_phone_tv:
                        SetAccountPhoneStep1Activity.goSetAccountPhone(MainActivity.this);
                        break;
                    case R.id.main_pay_pwd_tv:
                        // Same rule as the login password, decided by is_set_pay_pwd.
                        if (misc != null && misc.is_set_pay_pwd) {
                            ModifyPayPwdTypeActivity.selectType(MainActivity.this);
                        } else {
                            SetPayPwdStep1Activity.goStep1(MainActivity.this);
                        }
                        break;
                }
            }
        };
        // These ids have to match the switch cases above. An id missing here never gets the
        // listener, and one missing there falls through the switch doing nothing.
        for (int id : new int[]{R.id.main_group_published_tv, R.id.main_group_joined_tv, R.id.main_system_msg_tv,
                R.id.main_contact_tv, R.id.main_order_tv, R.id.main_wallet_tv, R.id.main_team_tv,
                R.id.main_login_pwd_tv, R.id.main_phone_tv, R.id.main_pay_pwd_tv}) {
            // Every id must exist in activity_main, or findViewById gives null and this call
            // throws.
            findViewById(id).setOnClickListener(entry);
        }
    }

    @Override
    protected void onInitData() {
        // A signed-out user gets only the tabs: no link, no push core, no announce checks.
        if (AccountUtil.isLogin()) {
            // The returned instance is unused; the call only makes the singleton exist before
            // MarsInitUtil.init starts the link.
            PushDataCore.getInstance();
            MarsInitUtil.init(this);
            // One HomeAnnounceUtil runs both steps: beginCheck with this activity first, then
            // checkVersion on the same object.
            HomeAnnounceUtil announce = new HomeAnnounceUtil();
            announce.beginCheck(this);
            announce.checkVersion();
        }
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {
        if (msg.msgCode == RxMsgCode.mars_auth_success) {
            // MarsServiceProxy.send queues the task while the service is not yet bound, and drops
            // it if the proxy was never created.
            MarsServiceProxy.send(new SyncMsgTask());
        } else if (msg.msgCode == RxMsgCode.error_occur_and_exit) {
            // the crash handler's exit: every screen closes
            ActivityStackManager.getInstance().removeAllActivitys();
        }
    }
}
