/*
 * Base fragment that defers its first data load until the view exists and the fragment is shown,
 * whether visibility arrives through setUserVisibleHint or through onHiddenChanged. onCreateView
 * builds the subclass view, binds the shared title views and then tries the lazy load, which runs
 * onLazyLoad and subscribes to RxBus EventMsg events. Visibility callbacks report whether they
 * triggered that first load. It also reads creation params from the host activity's intent and
 * shows a wait dialog.
 */
package com.belsaren.bang.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.widget.WaitDialogHolder;

import java.io.Serializable;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseFragment extends Fragment {

    public static final String INTENT_KEY_PARAM_OBJ = "INTENT_KEY_PARAM_OBJ";

    public static void setCreationParam(Intent intent, Serializable param) {
        if (intent == null || param == null) {
            return;
        }

        try {
            intent.putExtra(INTENT_KEY_PARAM_OBJ, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected <T> T getCreationParam(Class<T> cls) {
        // Reads the host activity's intent under the same key that BaseActivity uses, so this
        // returns the activity's creation param.
        Intent intent = getActivity().getIntent();
        return (T) intent.getSerializableExtra(BaseFragment.INTENT_KEY_PARAM_OBJ);
    }


    //视图是否已初始化
    protected boolean hasInitView = false;

    //tab可见才能懒加载
    protected boolean isViewVisible;

    //懒加载成功，不能重复执行懒加载
    protected boolean hasLazyLoad = false;

    //创建视图时传入的LayoutInflater
    protected LayoutInflater inflater;

    //fragment初始化视图
    protected View mRootView;

    private WaitDialogHolder mPrgrDialogHolder = null;

    protected Action1<EventMsg> mRxEvent;

    public  Subscription mSubscription;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.inflater = inflater;
        // Reset on each view creation, so the lazy load runs again for a recreated view once it is
        // visible.
        hasLazyLoad = false;
        mRootView = onFragmentInitView(inflater, container, savedInstanceState);
        initTitle();
        onInitListener();
        // hasInitView is set before tryLazyLoad, so a fragment that was already marked visible
        // loads here.
        hasInitView = true;
        tryLazyLoad();

        return mRootView;
    }

    /**
     * 先判断是否初始化视图
     * 再判断tab是否选中
     * 最后判断是否懒加载成功
     * @return
     */
    protected boolean tryLazyLoad(){
        // Runs at most once per view: if setUserVisibleHint(true) arrives before onCreateView, it
        // returns false there, and the load then happens when onCreateView calls this. The true
        // return marks the call that actually loaded.
        if (hasInitView && isViewVisible && !hasLazyLoad) {
            hasLazyLoad = true;
            onLazyLoad();
            initRx();
            return true;
        }
        return false;
    }

    protected void initRx() {
        mRxEvent = new Action1<EventMsg>() {
            @Override
            public void call(EventMsg event) {
                if (event == null) {
                    return;
                }

                onReceivedRx(event);
            }
        };
        // Unsubscribing the previous subscription first keeps a repeated lazy load from leaving
        // two live subscriptions.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = RxBus.getDefault().toObservable(EventMsg.class).subscribe(mRxEvent);
    }

    protected abstract View onFragmentInitView(LayoutInflater inflater, ViewGroup container,
                                               Bundle savedInstanceState);

    protected abstract void onLazyLoad();

    protected abstract void onReceivedRx(EventMsg msg);
    /**
     * 监听
     */
    protected abstract void onInitListener();


    /**
     * title内按钮
     */
    RelativeLayout mTitleLayout;
    TextView mTitleTxt;

    LinearLayout mLeftMenuLayout;
    ImageView mLeftImg;
    TextView mLeftTxt;

    LinearLayout mRightLayout;
    ImageView mRightImg;
    TextView mRightTxt;


    protected void initTitle() {
        // Looks up views in mRootView, so it must run after onFragmentInitView has set it; missing
        // ids leave null fields.
        mTitleLayout = (RelativeLayout) mRootView.findViewById(R.id.common_title_rl);
        mTitleTxt = (TextView)mRootView.findViewById(R.id.title_tv);

        mLeftMenuLayout = (LinearLayout) mRootView.findViewById(R.id.left_menu_ll);
        mLeftImg = (ImageView)mRootView.findViewById(R.id.left_iv);
        mLeftTxt = (TextView)mRootView.findViewById(R.id.left_tv);

        mRightLayout = (LinearLayout) mRootView.findViewById(R.id.right_menu_ll);
        mRightImg = (ImageView)mRootView.findViewById(R.id.right_iv);
        mRightTxt = (TextView)mRootView.findViewById(R.id.right_tv);
    }


    /**
     * Unlike the activity version, a null or empty title leaves the current text unchanged.
     */
    protected void setTitle(String title) {

        if (!TextUtils.isEmpty(title)){
            mTitleTxt.setText(title);
        }
    }

    protected void setTitleListener(final MyOnClickListener listener) {

        mLeftMenuLayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Reports the layout ids, which equal BaseActivity's TITLE_LEFT_MENU_ID and
                // TITLE_RIGHT_MENU_ID, with a null second argument.
                listener.onClick(R.id.left_menu_ll, null);
            }
        });
        mRightLayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                listener.onClick(R.id.right_menu_ll, null);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mRxEvent = null;
        // Unsubscribes only on fragment destroy, not on view destroy. A later lazy load replaces
        // the older subscription after unsubscribing it.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Overloads Fragment.getView() with an id lookup inside mRootView.
     */
    protected View getView(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * An empty or null str clears the text; a lookup or cast failure is caught and printed.
     */
    protected void setTxtStr(int id, String str) {
        try {
            TextView tv = (TextView) mRootView.findViewById(id);
            if (!TextUtils.isEmpty(str)) {
                tv.setText(str);
            } else {
                tv.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook; isFirstVisible is true only when this visibility change ran the lazy load.
     */
    protected void onFragmentVisible(boolean isFirstVisible) {

    }

    protected void onFragmentInvisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The visible branch sets the flag before tryLazyLoad, which needs it to be true.
        if (getUserVisibleHint()) {

            isViewVisible = true;
            boolean isFirstVisible = tryLazyLoad();

            onFragmentVisible(isFirstVisible);
        } else {

            isViewVisible = false;
            onFragmentInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Handles show and hide transactions the same way as setUserVisibleHint handles tab
        // selection.
        if (!hidden) {

            isViewVisible = true;
            boolean isFirstVisible = tryLazyLoad();
            onFragmentVisible(isFirstVisible);
        } else {

            isViewVisible = false;
            onFragmentInvisible();
        }
    }

    public Dialog showProgressWaitDialog(String message) {
        // Uses the host activity as the dialog context and keeps the returned holder for
        // hideProgressWaitDialog.
        mPrgrDialogHolder = WaitDialogHolder.showWaitDialog(getActivity(), mPrgrDialogHolder, message);
        return mPrgrDialogHolder.dialog;
    }

    public void hideProgressWaitDialog() {
        WaitDialogHolder.hideWaitDialog(mPrgrDialogHolder);
        mPrgrDialogHolder = null;
    }


}
