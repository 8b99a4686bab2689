/*
 * Pairs a command id with the chat message it applies to; the constructor sets both public fields.
 */
package com.belsaren.bang.model;

import com.belsaren.bang.db.ChatMessage;

public class DBTaskInfo {
    public int cmdId;
    public ChatMessage msg;

    public DBTaskInfo(int pCmdId, ChatMessage pMsgInfo) {
        cmdId = pCmdId;
        msg = pMsgInfo;
    }
}
