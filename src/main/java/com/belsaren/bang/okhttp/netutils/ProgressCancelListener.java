/*
 * Callback used by a progress dialog's cancel action to dispose the running request.
 */
package com.belsaren.bang.okhttp.netutils;

/**
 * 定义监听对话框点击事件接口,取消对话框,取消订阅
 */
public interface ProgressCancelListener {

    void onCancelProgress();

}
