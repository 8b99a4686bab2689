/*
 * Keeps a single shared queue of protocol messages behind a lazily created instance made with
 * double-checked locking. New messages are appended at the tail. The getter hands back the live
 * list itself, so every caller reads and changes the same queue.
 */
package com.belsaren.bang.mars.singin;

import java.util.LinkedList;

import protocol.MarsMsgInfo;

public class MarsMsgSingIn {

    private static volatile MarsMsgSingIn instance;
    private MarsMsgSingIn() {}
    public static MarsMsgSingIn getInstance() {
        if(instance==null) {
            synchronized (MarsMsgSingIn.class){
                if(instance==null) {
                    instance=new MarsMsgSingIn();
                }
            }
        }
        return instance;
    }
    private LinkedList<MarsMsgInfo.Msg> mMarsMsgList = new LinkedList<>();
    public LinkedList<MarsMsgInfo.Msg> getMarsMsgList() {
        return mMarsMsgList;
    }
    public void addMarsMsgList(MarsMsgInfo.Msg pMsgInfo) {
        mMarsMsgList.addLast(pMsgInfo);
    }

}
