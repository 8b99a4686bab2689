/*
 * Starts the Mars service proxy with the application context and its main looper. It then gives
 * the proxy account info built from the stored uid and token. Last, it registers one MainService
 * instance as the push listener for fifteen command ids, so pushes with those ids are routed to
 * that handler.
 */
package com.belsaren.bang.mars;

import com.belsaren.bang.mars.core.MainService;
import com.belsaren.bang.mars.remote.MarsServiceProxy;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.ResUtil;
import com.tencent.mars.app.AppLogic;

public class MarsInitUtil {

    /**
     * 初始化mars
     * @param activity
     */
    public static void init(BaseActivity activity) {
        MarsServiceProxy.init(ResUtil.getContext(), ResUtil.getContext().getMainLooper(), null);
        AppLogic.AccountInfo info = new AppLogic.AccountInfo();
        info.uin = AccountUtil.getUid();
        info.userName = AccountUtil.getToken();
        // The account goes on the proxy's shared instance, with the uid in uin and the token in
        // userName.
        MarsServiceProxy.inst.accountInfo = info;

        // This single MainService is passed to all fifteen registrations below, so every listed
        // command id reaches the same object.
        MainService mainService = new MainService();
        MarsServiceProxy.setOnPushMessageListener(1001, mainService);
        MarsServiceProxy.setOnPushMessageListener(1002, mainService);
        MarsServiceProxy.setOnPushMessageListener(1003, mainService);
        MarsServiceProxy.setOnPushMessageListener(1004, mainService);
        MarsServiceProxy.setOnPushMessageListener(1005, mainService);
        MarsServiceProxy.setOnPushMessageListener(1006, mainService);
        MarsServiceProxy.setOnPushMessageListener(1007, mainService);
        MarsServiceProxy.setOnPushMessageListener(1008, mainService);
        MarsServiceProxy.setOnPushMessageListener(2001, mainService);
        MarsServiceProxy.setOnPushMessageListener(2002, mainService);
        MarsServiceProxy.setOnPushMessageListener(10002, mainService);
        MarsServiceProxy.setOnPushMessageListener(10004, mainService);
        MarsServiceProxy.setOnPushMessageListener(10003, mainService);
        MarsServiceProxy.setOnPushMessageListener(10001, mainService);
        MarsServiceProxy.setOnPushMessageListener(10005, mainService);
    }
}
