/*
 * Base screen that every activity extends: onCreate registers a connectivity receiver, sets the
 * subclass layout, styles the status bar, binds the shared title bar views, adds the activity to
 * ActivityStackManager, runs the subclass init hooks in a fixed order and subscribes to RxBus
 * EventMsg events; onDestroy undoes the receiver, stack and subscription steps. The title helpers
 * all work on view fields that initTitle fills, so they need a layout with the common title ids.
 * Static helpers put and read Serializable creation and result objects on intents under fixed
 * keys.
 */
package com.belsaren.bang.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsaren.bang.R;
import com.belsaren.bang.broadcast.NetBroadcastReceiver;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.ui.base.manager.ActivityStackManager;
import com.belsaren.bang.util.ScreenUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.util.statusbar.StatusBarUtil;
import com.belsaren.bang.widget.WaitDialogHolder;
import com.tencent.mars.BaseEvent;

import java.io.Serializable;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 不可以在视图加载前调用showStatusBar和initTitle函数
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * BaseFragment uses the same key string, so a fragment's getCreationParam reads the object
     * that setCreationParam put on its host activity's intent.
     */
    public static final String INTENT_KEY_PARAM_OBJ = "INTENT_KEY_PARAM_OBJ";
    public static final String INTENT_KEY_RESULT_OBJ = "INTENT_KEY_RESULT_OBJ";

    /**
     * A null intent or null param is ignored, and a failing putExtra is only printed, so callers
     * get no signal that the extra is missing.
     */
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

    /**
     * Returns the parameter as the type cls names, or null when the intent carries no parameter.
     */
    protected <T> T getCreationParam(Class<T> cls) {
        // cls only fixes T for the caller; the cast is unchecked, so a type mismatch shows up
        // where the caller uses the result.
        Intent intent = getIntent();
        return (T) intent.getSerializableExtra(BaseActivity.INTENT_KEY_PARAM_OBJ);
    }

    public static void setResultParam(Intent intent, Serializable result) {
        if (intent == null || result == null) {
            return;
        }

        intent.putExtra(INTENT_KEY_RESULT_OBJ, result);
    }

    /**
     * Returns the raw Object stored under the result key, or null when absent; the caller casts
     * it.
     */
    public static Object getResultParam(Intent intent, Class<?> cls) {
        return intent.getSerializableExtra(BaseActivity.INTENT_KEY_RESULT_OBJ);
    }

    protected int mNetAlive = -1;
    /**
     * Read once in onCreate when showStatusBar runs, so a subclass must set it before
     * super.onCreate, for example in a field initializer.
     */
    protected boolean mIsStatusbarPic = false;
    /**
     * Holds the current wait dialog between show and hide calls; null while none is shown.
     */
    private WaitDialogHolder mPrgrDialogHolder = null;
    protected Action1<EventMsg> mRxEvent;
    protected Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before the layout is set and is unregistered in onDestroy, so
        // both calls must stay paired.
        mNetStateReceiver = new NetBroadcastReceiver();
        mNetStateFilter = new IntentFilter();
        mNetStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetStateReceiver,mNetStateFilter);

        // The content view must be set before showStatusBar and initTitle, which look up views in
        // it.
        setContentView(getContentViewLayoutID());
        showStatusBar(setStatusBarDark(), mIsStatusbarPic);
        initTitle();
        ActivityStackManager.getInstance().addActivity(this);

        // The subclass hooks run in this order, after the title views exist, so onInitView and
        // onInitListener can use the title setters.
        onInitView(savedInstanceState);
        onInitListener();
        onInitData();
        initRx();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering throws if the receiver was never registered, which holds only because
        // onCreate always registers it.
        unregisterReceiver(mNetStateReceiver);
        ActivityStackManager.getInstance().removeActivity(this);
        // Dropping the action and unsubscribing stops RxBus events reaching an activity that is
        // already destroyed.
        mRxEvent = null;
        try {
            if (mSubscription != null) {
                mSubscription.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseEvent.onForeground(true);

    }

    @Override
    public void onPause() {
        super.onPause();
        BaseEvent.onForeground(false);

    }

    protected void initRx() {
        // When onReceivedRx throws, the handler drops this subscription and calls initRx again,
        // which puts a fresh action in mRxEvent and mSubscription; the event that failed is not
        // delivered again.
        mRxEvent = new Action1<EventMsg>() {
            @Override
            public void call(EventMsg event) {
                if (event == null) {
                    return;
                }

                try {
                    onReceivedRx(event);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    mRxEvent = null;
                    try {
                        if (mSubscription != null) {
                            mSubscription.unsubscribe();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    initRx();
                }
            }
        };
        mSubscription = RxBus.getDefault().toObservable(EventMsg.class).subscribe(mRxEvent);
    }

    /**
     * Both branches differ only in whether the root view fits system windows: true keeps content
     * below the status bar, false lets a picture draw under it. With statusblack set, dark status
     * text is requested and, if StatusBarUtil reports that it could not apply it, the bar gets the
     * fixed colour 0x55000000 instead.
     */
    protected void showStatusBar(boolean statusblack, boolean isStatusbarPic) {

        if (!isStatusbarPic) {
            //非状态栏图片模式
            //状态栏背景颜色
            StatusBarUtil.setRootViewFitsSystemWindows(this, true);
            StatusBarUtil.setTranslucentStatus(this);
            //状态文字颜色
            if (statusblack) {
                if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                    StatusBarUtil.setStatusBarColor(this, 0x55000000);
                }
            }

        } else {
            //状态栏图片模式
            //状态栏背景颜色
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);

            if (statusblack) {
                if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                    StatusBarUtil.setStatusBarColor(this, 0x55000000);
                }
            }
        }
    }

    /**
     * A null or empty str clears the text; a missing view or one that is not a TextView throws
     * inside the try and is only printed.
     */
    protected void setTxtStr(int id, String str) {
        try {
            TextView tv = (TextView) findViewById(id);
            if (!TextUtils.isEmpty(str)) {
                tv.setText(str);
            } else {
                tv.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int TITLE_LEFT_MENU_ID = R.id.left_menu_ll;
    public static final int TITLE_RIGHT_MENU_ID = R.id.right_menu_ll;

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

    /**
     * findViewById yields null for any id the layout lacks, and the setters below dereference
     * these fields without checks.
     */
    protected void initTitle(){
        mTitleLayout = (RelativeLayout) findViewById(R.id.common_title_rl);
        mTitleTxt = (TextView)findViewById(R.id.title_tv);

        mLeftMenuLayout = (LinearLayout) findViewById(R.id.left_menu_ll);
        mLeftImg = (ImageView)findViewById(R.id.left_iv);
        mLeftTxt = (TextView)findViewById(R.id.left_tv);

        mRightLayout = (LinearLayout) findViewById(R.id.right_menu_ll);
        mRightImg = (ImageView)findViewById(R.id.right_iv);
        mRightTxt = (TextView)findViewById(R.id.right_tv);
    }
    /**
     * idColor is used only when the dark status-text request succeeds; otherwise the bar gets the
     * fixed fallback colour.
     */
    protected void setStatusBarBgColor(int idColor) {

        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        } else {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(idColor));
        }
    }

    protected void setTitleBarBgColor(int idColor){
        mTitleLayout.setBackgroundColor(getResources().getColor(idColor));
    }

    /**
     * A null or empty title clears the text instead of leaving the old one.
     */
    protected void setTitle(String title) {

        if (!TextUtils.isEmpty(title)){
            mTitleTxt.setText(title);
        } else {
            mTitleTxt.setText("");
        }
    }

    protected TextView getLeftTxt() {
        return mLeftTxt;
    }

    /**
     * An empty str hides only the text; the left image keeps its current visibility.
     */
    protected void setLeftTxt(String str) {

        if (TextUtils.isEmpty(str)) {
            V.setGone(mLeftTxt);
            return;
        }

        V.setVisible(mLeftTxt);
        mLeftTxt.setText(str);
    }

    /**
     * Unlike setLeftTxt, showing text also hides the left image; an empty str hides the text and
     * leaves the image as it is.
     */
    protected void setLeftSingleTxt(String str) {
        if (TextUtils.isEmpty(str)) {
            V.setGone(mLeftTxt);
            return;
        }

        V.setVisible(mLeftTxt);
        V.setGone(mLeftImg);
        mLeftTxt.setText(str);
    }

    protected void setRightTxtBold(){
        V.setVisible(mRightLayout);
        V.setGone(mRightImg);
        mRightTxt.getPaint().setFakeBoldText(true);
    }

    protected void setRightTxtColor(int idColor){

        V.setVisible(mRightLayout);
        V.setGone(mRightImg);
        mRightTxt.setTextColor(getResources().getColor(idColor));
    }

    /**
     * 右侧文字和图片
     * @param str
     * @param id
     * @param idColor
     */
    protected void setRightTxtAndImg(String str,int id,int idColor){

        // An empty str keeps whatever text the view already had, although the text view is still
        // made visible.
        V.setVisible(mRightLayout);
        V.setVisible(mRightImg);
        V.setVisible(mRightTxt);
        if (!TextUtils.isEmpty(str)){
            mRightTxt.setText(str);
        }
        mRightImg.setImageResource(id);
        mRightTxt.setTextColor(getResources().getColor(idColor));
    }

    /**
     * 右侧文字padding
     * @param leftRight
     * @param topBottom
     */
    protected void setRightTxtPadding(int leftRight,int topBottom){
        // Both values are converted from dp to pixels, and the same amounts go on opposite sides.
        int padding_left_rigth = ScreenUtil.dip2px(leftRight);
        int padding_top_bottom = ScreenUtil.dip2px(topBottom);
        mRightTxt.setPadding(padding_left_rigth, padding_top_bottom, padding_left_rigth, padding_top_bottom);
    }

    /**
     * Enabling is set on the layout, not on the text, because setTitleListener attaches the click
     * handler to the layout.
     */
    protected void setRightTxtEnable(boolean isEnable) {

        V.setVisible(mRightLayout);
        V.setVisible(mRightTxt);
        if (isEnable) {
            mRightTxt.setTextColor(getResources().getColor(R.color.color_fe7c1d));
        } else {
            mRightTxt.setTextColor(getResources().getColor(R.color.color_b7b7b7));
        }

        mRightLayout.setEnabled(isEnable);
    }


    protected void setRightTxtDrawable(boolean isEnable, int id) {
        mRightLayout.setEnabled(isEnable);
        mRightTxt.setBackground(getResources().getDrawable(id));
    }

    /**
     * An empty str changes nothing, so the menu keeps its previous visibility and enabled state.
     */
    protected void setRightTxt(String str) {
        if (!TextUtils.isEmpty(str)) {
            mRightLayout.setEnabled(true);
            V.setVisible(mRightLayout);
            mRightTxt.setText(str);
        }
    }

    /**
     * Disabling as well as hiding keeps the layout from reporting clicks.
     */
    protected void setRightMenuGone() {
        mRightLayout.setEnabled(false);
        V.setGone(mRightLayout);
    }

    protected void setRightTxtSize(int size) {
        mRightTxt.setTextSize(size);
    }

    /**
     * The reported ids are the title layout ids themselves, and the second argument is always
     * null.
     */
    protected void setTitleListener(final MyOnClickListener listener) {

        mLeftMenuLayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                listener.onClick(TITLE_LEFT_MENU_ID, null);
            }
        });
        mRightLayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                listener.onClick(TITLE_RIGHT_MENU_ID, null);
            }
        });
    }

    public Dialog showProgressWaitDialog(String message) {
        // Passes any current holder back to WaitDialogHolder and keeps the one it returns for
        // hideProgressWaitDialog.
        mPrgrDialogHolder = WaitDialogHolder.showWaitDialog(this, mPrgrDialogHolder, message);
        return mPrgrDialogHolder.dialog;
    }

    public void hideProgressWaitDialog() {
        // Clearing the field afterwards lets the next show call start without a holder.
        WaitDialogHolder.hideWaitDialog(mPrgrDialogHolder);
        mPrgrDialogHolder = null;
    }

    /**
     * Supplies the layout that onCreate passes to setContentView.
     */
    protected abstract int getContentViewLayoutID();

    /**
     * Called during onCreate before onInitView, so it cannot depend on state that onInitView sets
     * up.
     */
    protected abstract boolean setStatusBarDark();

    protected abstract void onInitView(Bundle savedInstanceState);

    protected abstract void onInitListener();

    protected abstract void onInitData();
    protected abstract void onReceivedRx(EventMsg msg);

    public void startActivityFromBottom(Class<?> cls){

        // Starts cls with no extras and replaces the default transition with the bottom-in and
        // bottom-out animations.
        Intent intent = new Intent(this,cls);
        startActivity(intent);
        overridePendingTransition(R.anim.y_anim_in_bottom_top,R.anim.y_anim_out_top_bottom);
    }

    /**
     * 广播接受者
     */
    NetBroadcastReceiver mNetStateReceiver;
    /**
     * Built and registered in onCreate, unregistered in onDestroy.
     */
    IntentFilter mNetStateFilter;
}
