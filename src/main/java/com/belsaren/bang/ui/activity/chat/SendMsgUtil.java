/*
 * Wraps plain text in a text-message body and serializes it to the JSON content string used for
 * sending.
 */
package com.belsaren.bang.ui.activity.chat;

import com.belsaren.bang.model.SendMsgInfo;
import com.belsaren.bang.util.JsonUtil;

public class SendMsgUtil {
    public static String getTxtMsgContent(String text) {
        SendMsgInfo.TxtMsgBody body = new SendMsgInfo.TxtMsgBody();
        body.text = text;

        return JsonUtil.obj2Json(body);
    }
}
