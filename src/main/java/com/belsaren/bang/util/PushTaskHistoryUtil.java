/*
 * Saves a history entry for a push task, stamped with the current account's uid and nick and the
 * current time, through RunEnvUtil.pushTaskHistoryDao, which must be set first, then announces it
 * on RxBus with an empty payload.
 */
package com.belsaren.bang.util;

import com.belsaren.bang.db.PushTaskHistory;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;

public class PushTaskHistoryUtil {

    public static void addHistory(long task_id, String msg){

        PushTaskHistory currentHistory = new PushTaskHistory();
        currentHistory.current_uid = AccountUtil.getUid();
        currentHistory.current_nick = AccountUtil.getUserNick();
        currentHistory.task_id = task_id;
        currentHistory.content = msg;
        currentHistory.create_at = System.currentTimeMillis();
        RunEnvUtil.pushTaskHistoryDao.insertOrReplace(currentHistory);

        RxBus.sendMsg(RxMsgCode.add_push_task_history_success, "");
    }
}
