/*
 * Logs push messages for commands 1001, 1002, 1006 and 2002, then rebroadcasts each one's command
 * id and buffer as a broadcast limited to this app. Other command ids are ignored. Only 1006
 * returns true; every other case, handled or not, returns false.
 */
package com.belsaren.bang.mars.core;

import android.content.Intent;

import com.belsaren.bang.mars.remote.PushMessage;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.ResUtil;

/**
 *  即时会话消息处理
 */
public class MessageHandler extends BusinessHandler {

    public static String TAG = MessageHandler.class.getSimpleName();

    @Override
    public boolean handleRecvMessage(PushMessage pushMessage) {
        switch (pushMessage.cmdId) {
            case 1001:
                LogUtil.d("MessageHandler, handleRecvMessage===>>" + pushMessage.cmdId +  "authRequest");
                send(pushMessage);
                break;
            case 1002:
                LogUtil.d("MessageHandler, handleRecvMessage, cmdId===>>" + pushMessage.cmdId +  "authResp");
                send(pushMessage);
                break;
            case 1006:
                LogUtil.d("MessageHandler, handleRecvMessage, cmdId===>>" + pushMessage.cmdId +  "syncResp");
                send(pushMessage);
                // Unlike the other handled cases, 1006 returns true here instead of breaking to
                // the final false.
                return true;
            case 2002:
                LogUtil.d("MessageHandler, handleRecvMessage, cmdId===>>" + pushMessage.cmdId +  "receiveMsg");
                send(pushMessage);
                break;
            default:
                break;
        }
        return false;
    }

    private void send(PushMessage pushMessage) {
        Intent intent = new Intent();
        intent.setAction("com.tencent.mars.RecvMessagePush");
        // Setting the package limits delivery to receivers in this app's own package, which read
        // the extras under the keys cmdId and buff.
        intent.setPackage(ResUtil.getContext().getPackageName());
        intent.putExtra("cmdId", pushMessage.cmdId);
        intent.putExtra("buff", pushMessage.buffer);
        ResUtil.getContext().sendBroadcast(intent);
    }

}
