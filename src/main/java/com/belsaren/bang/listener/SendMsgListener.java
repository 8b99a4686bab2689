/*
 * Reports the outcome of a send: a result object on success, or a message on failure.
 */
package com.belsaren.bang.listener;

/**
 *  发送消息监听
 */
public interface SendMsgListener {
    void onSendSuccess(Object o);
    void onSendFail(String msg);
}
