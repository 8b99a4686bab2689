/*
 * On every broadcast it receives, ignores the intent's contents, asks NetUtil for the current
 * connectivity and posts that boolean on the RxBus under net_state_changed.
 */
package com.belsaren.bang.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.util.NetUtil;

/**
 * Posts the network state on the RxBus each time connectivity changes.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.sendMsg(RxMsgCode.net_state_changed, NetUtil.isNetworkConnected());
    }
}
