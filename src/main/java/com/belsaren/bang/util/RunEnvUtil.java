/*
 * Holds process-wide state in public static fields that start empty, null or 0 and are filled
 * elsewhere; ResUtil, SPUtils, PermissionUtils and PushTaskHistoryUtil read them, so they must be
 * set before those helpers are used.
 */
package com.belsaren.bang.util;

import android.content.Context;
import android.os.Handler;

import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.db.ChatMessageDao;
import com.belsaren.bang.db.ChatPeerDao;
import com.belsaren.bang.db.DistrictDao;
import com.belsaren.bang.db.LastAckMsgDao;
import com.belsaren.bang.db.PushTaskHistoryDao;

public class RunEnvUtil {
    public static boolean           sIsMainProcess = false;             // 当前是否为主进程
    
    public static String            sProcessName = "";                  // 当前进程名称
    
    public static Context           sAppContext = null;                 // App全局CONTEXT
    
    public static Thread            sMainThread = null;                 // 主线程
    
    public static int               sMainThreadId = 0;                  // 主线程ID
    
    public static Handler           sHandlerInMainThread = null;        // 主线程里用的HANDLER
    
    /**
     * Defaults to 0 until assigned; PermissionUtils.checkPermission compares it with the Android 6
     * level to pick its checker.
     */
    public static int               sTargetSdkVersion;                  // 生成安装包的目标版本

    // DB
    public static DistrictDao cityDao = null;
    /**
     * Used by PushTaskHistoryUtil.addHistory, which calls it without a null check.
     */
    public static PushTaskHistoryDao pushTaskHistoryDao = null;
    public static ChatPeerDao peerDao = null;
    public static LastAckMsgDao lastAckMsgDao = null;
    public static ChatMessageDao msgDao = null;
    public static ChatConversationDao converDao = null;

    // for 统计
    public static String sAppVersionCode = "";
    public static String sAppVersionName = "";
    public static String sOSType = "";
    public static String sOSVersion = "";
    public static String sNet = "";
    public static String sIMEI = "";
}
