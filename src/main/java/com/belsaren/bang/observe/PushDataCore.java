/*
 * Listens for push broadcasts from the Mars service and acts on two command ids: new chat messages
 * and authentication results. The single instance is created in a static field, and its
 * constructor registers the receiver. Chat pushes are parsed, added to MarsMsgSingIn's list and
 * passed to MessageTransferUtil.dealNewMsg with acknowledgement turned on. Auth results are
 * reported through a toast and RxBus. Registered Observers are notified after every matching
 * broadcast that does not return early.
 */
package com.belsaren.bang.observe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.belsaren.bang.mars.singin.MarsMsgSingIn;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.application.MyApplication;

import java.util.Observable;

import protocol.MarsMsgInfo;

/**
 * <p>此类是负责处理mars推送的消息</p>
 */

public class PushDataCore extends Observable {

    public static String TAG = PushDataCore.class.getSimpleName();

    private BroadcastReceiver receiver = null;
    /**
     * Created when the class is initialized, which also registers its receiver.
     */
    private static PushDataCore inst = new PushDataCore();

    public PushDataCore() {
        receiver = new RecvMessageReceiver();
        //监听推送消息广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.mars.RecvMessagePush");
        // From Android 13 (TIRAMISU), the RECEIVER_NOT_EXPORTED flag keeps this receiver from
        // taking broadcasts sent by other apps; before it, the signature permission does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ResUtil.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ResUtil.getContext().registerReceiver(receiver, filter, "com.belsaren.bang.permission.RECV_MESSAGE_PUSH", null);
        }
    }

    public static PushDataCore getInstance() {
        return inst;
    }

    @Override
    public void finalize() {
        // Unregisters the receiver when the instance is finalized.
        MyApplication.getInstance().unregisterReceiver(receiver);
    }

    //接收监听到的消息
    private class RecvMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or a different action is ignored and does not notify observers.
            if (intent == null || !intent.getAction().equals("com.tencent.mars.RecvMessagePush")) {
                return;
            }
            // A missing cmdId reads as -1, which matches no case, yet observers are still notified
            // below.
            int cmdId = intent.getIntExtra("cmdId", -1);
            LogUtil.d("PushDataCore, cmdId===>>" + cmdId);
            // Locks the receiver instance, not the outer PushDataCore.
            synchronized (this) {
                switch (cmdId) {
                    case 2002: { //消息推送
                        try {
                            // The protobuf payload comes from the buff extra; a parse failure is
                            // caught and printed, and observers are still notified.
                            MarsMsgInfo.Msg msg = MarsMsgInfo.Msg.parseFrom(intent.getByteArrayExtra("buff"));
                            if (msg != null) {
                                LogUtil.d("PushDataCore, onReceive===>>" + JsonUtil.obj2Json(msg));
                                // The message is added to MarsMsgSingIn's list before it is
                                // stored, and dealNewMsg gets true, so it is acknowledged.
                                MarsMsgSingIn.getInstance().addMarsMsgList(msg);
                                MessageTransferUtil.dealNewMsg(msg, true);
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 1002: { //鉴权结果
                        try {
                            MarsMsgInfo.AuthRsp authRsp = MarsMsgInfo.AuthRsp.parseFrom(intent.getByteArrayExtra("buff"));
                            if (authRsp != null) {
                                LogUtil.d("auth结果===>>" + JsonUtil.obj2Json(authRsp));
                                // A nonzero code means failure: the server message is shown as a
                                // toast and posted on RxBus as mars_auth_fail. Code 0 posts
                                // mars_auth_success with an empty payload.
                                if (authRsp.getCode() != 0) {
                                    LogUtil.d("auth验证不成功===>>" + authRsp.getMessage());
                                    ToastUtil.showToastCenter(authRsp.getMessage());
                                    RxBus.sendMsg(RxMsgCode.mars_auth_fail, authRsp.getMessage());
                                } else {
                                    LogUtil.d("auth验证成功===>>");
                                    RxBus.sendMsg(RxMsgCode.mars_auth_success, "");
                                }
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
            // Observable.notifyObservers does nothing unless setChanged has been called first;
            // observers receive a null argument.
            setChanged();
            notifyObservers();
        }
    }


}
