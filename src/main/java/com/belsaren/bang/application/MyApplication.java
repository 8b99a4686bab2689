/*
 * Sets up process-wide state when the app starts, and shuts the messaging and logging stack down
 * when it ends. onCreate works in a fixed order: it stores the static instance, installs the crash
 * handler, fills RunEnvUtil, opens the database and loads city data, starts the map SDK and
 * utilities, checks FFmpeg, and starts Mars last. The order matters because later steps read
 * earlier state. initGreenDao reads mApplication, and openXlog reaches the context through
 * getInstance(). onTerminate reverses the Mars side: it destroys Mars and then closes the xlog
 * appender.
 */
package com.belsaren.bang.application;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.belsaren.bang.bdmap.CityUtil;
import com.belsaren.bang.db.manager.DaoManager;
import com.belsaren.bang.mars.core.ActivityEvent;
import com.belsaren.bang.mars.service.LobockMarsServiceProfile;
import com.belsaren.bang.mars.service.MarsServiceNative;
import com.belsaren.bang.mars.service.MarsServiceProfile;
import com.belsaren.bang.mars.service.MarsServiceProfileFactory;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.ScreenUtil;
import com.belsaren.bang.util.SystemUtil;
import com.tencent.mars.BaseEvent;
import com.tencent.mars.Mars;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import iknow.android.utils.BaseUtils;

import java.util.List;

import nl.bravobit.ffmpeg.FFmpeg;

public class MyApplication extends MultiDexApplication {

    /**
     * Set only in onCreate, so getInstance() returns null for any call made before then.
     */
    private static MyApplication mApplication;
    private static final String TAG = "MyApplication";


    public static Context getInstance() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initGreenDao and initMars, because both read this field directly or
        // through getInstance().
        mApplication = this;
        // Installed before the other init steps, so an uncaught exception thrown during them
        // reaches MyCrashHandler.
        MyCrashHandler.newInstance().init(this);
        layerInit();
        // Runs before initMars; CityUtil.loadDBCity inside it needs the DaoManager that this step
        // prepares.
        initGreenDao();
        SDKInitializer.initialize(this); //百度地图初始化
        SDKInitializer.setCoordType(CoordType.BD09LL);
        BaseUtils.init(this);
        initFFmpegBinary(this);
        initMars();   //初始化腾讯mars sdk
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //启用MultiDex
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        // Logged before appenderClose, so the message can still go through the xlog appender.
        Log.i(TAG, "application terminated");
        super.onTerminate();
        Mars.onDestroy();
        Log.appenderClose();
    }

    /**
     * 初始化运行环境信息（版本、进程、主线程、屏幕尺寸等）
     */
    public void layerInit() {
        RunEnvUtil.sTargetSdkVersion = Build.VERSION_CODES.R;
        RunEnvUtil.sAppContext = getApplicationContext();
        // onCreate runs on the main thread, so this no-argument Handler binds to the main looper.
        RunEnvUtil.sHandlerInMainThread = new Handler();
        RunEnvUtil.sMainThreadId = android.os.Process.myTid();
        RunEnvUtil.sMainThread = Thread.currentThread();
        RunEnvUtil.sAppVersionCode = String.valueOf(SystemUtil.getAppVersionCode());
        RunEnvUtil.sAppVersionName = SystemUtil.getAppVersionName();
        RunEnvUtil.sOSVersion = SystemUtil.getOSVersion();
        RunEnvUtil.sOSType = SystemUtil.getOSModel();
        RunEnvUtil.sProcessName = SystemUtil.getCurrentProcessName();
        // A null process name counts as a non-main process; only an exact match with the package
        // name sets the flag true.
        if (RunEnvUtil.sProcessName != null && RunEnvUtil.sProcessName.equals(getPackageName())) {
            RunEnvUtil.sIsMainProcess = true;
        } else {
            RunEnvUtil.sIsMainProcess = false;
        }
        ScreenUtil.reCalculateScreenSize(getApplicationContext());
    }

    /**
     * 检查FFmpeg是否支持当前CPU架构
     *
     * @param context
     */
    private static void initFFmpegBinary(Context context) {
        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        // An unsupported CPU only writes an error log; startup carries on.
        if (!ffmpeg.isSupported()) {
            Log.e("InitApplication", "Android cup arch not supported!");
        }
    }

    //初始化GreenDao
    private void initGreenDao() {
        // The steps run in order: init with the context, build the DaoMaster, then init the DAOs,
        // so that loadDBCity can obtain a DaoSession.
        DaoManager mManager = DaoManager.getInstance();
        mManager.init(mApplication.getApplicationContext());
        mManager.getDaoMaster();
        mManager.initDao();
        CityUtil.loadDBCity();
    }

    /**
     * 初始化mars：打开xlog，设置MarsServiceProfileFactory，绑定Activity事件并通知进入前台
     */
    private void initMars() {
        // Loads the native Mars library before any xlog or Mars call that needs it.
        Mars.loadDefaultMarsLibrary();
        openXlog();

        // Each profile that MarsServiceNative asks the factory for is a new
        // LobockMarsServiceProfile.
        MarsServiceNative.setProfileFactory(new MarsServiceProfileFactory() {
            @Override
            public MarsServiceProfile createMarsServiceProfile() {
                return new LobockMarsServiceProfile();
            }
        });


        ActivityEvent.bind(getApplicationContext());
        LogUtil.d("appliocation, BaseEvent.onForeground====>>");
        // Reports the app as being in the foreground once startup finishes.
        BaseEvent.onForeground(true);
    }

    /**
     * Finds this process's name by matching myPid() against the running processes. If no entry
     * matches, it returns without opening a log, and Log keeps its previous implementation.
     */
    public static void openXlog() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getInstance().getSystemService(ACTIVITY_SERVICE);
        String processName = null;
        List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process:processList) {
            if(process.pid == pid){
                processName = process.processName;
                break;
            }
        }
        if (null == processName) {
            return;
        }
        LogUtil.d("processName===>>"+processName);
        String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/萝卜帮/log";
        String id = "萝卜帮_main";
        // Secondary processes use the text after the first colon. For example, "pkg:push" gives
        // the suffix "push", which replaces "main" in the log id, so each process writes files
        // with its own prefix.
        if(processName.indexOf(":") != -1) {
            processName = processName.substring(processName.indexOf(":")+1);
            id = "萝卜帮_"+processName;
        }
        Xlog xlog = new Xlog();
        Xlog.setConsoleLogOpen(true);
        // Opens the file appender in logPath with the per-process id as the name prefix. The next
        // line then routes Log calls through this xlog instance.
        Xlog.appenderOpen(2, 0, "", logPath, id, 0, "");
        Log.setLogImp(xlog);
    }

}
