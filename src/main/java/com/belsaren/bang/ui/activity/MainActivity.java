package com.belsaren.bang.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.bang.R;
import com.belsaren.bang.adapter.SlidingPagerAdapter;
import com.belsaren.bang.mars.MarsInitUtil;
import com.belsaren.bang.mars.remote.MarsServiceProxy;
import com.belsaren.bang.mars.task.SyncMsgTask;
import com.belsaren.bang.observe.PushDataCore;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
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

    private final String[] mTitles = new String[]{"发布", "任务广场", "推荐任务"};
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
        mFragments.add(PushTaskFragment.getInstance(mTitles[0], 0));
        mFragments.add(TaskFragment.getInstance(mTitles[1], 1));
        mFragments.add(RecommendTaskFragment.getInstance(mTitles[2], 2));
        SlidingPagerAdapter adapter = new SlidingPagerAdapter(getSupportFragmentManager());
        adapter.setData(mFragments, mTitles);
        ViewPager viewPager = findViewById(R.id.main_vp);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(Math.max(1, mFragments.size()));
        ((SlidingScaleTabLayout) findViewById(R.id.main_tab)).setViewPager(viewPager);
    }

    @Override
    protected void onInitListener() {
    }

    @Override
    protected void onInitData() {
        if (AccountUtil.isLogin()) {
            PushDataCore.getInstance();
            MarsInitUtil.init(this);
            HomeAnnounceUtil announce = new HomeAnnounceUtil();
            announce.beginCheck(this);
            announce.checkVersion();
        }
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {
        if (msg.msgCode == RxMsgCode.mars_auth_success) {
            MarsServiceProxy.send(new SyncMsgTask());
        } else if (msg.msgCode == RxMsgCode.error_occur_and_exit) {
            // the crash handler's exit: every screen closes
            ActivityStackManager.getInstance().removeAllActivitys();
        }
    }
}
