/*
 * Filters rapid repeat clicks: clicks on the same view within one second of the last accepted one
 * are dropped, and the others reach onNoDoubleClick.
 */
package com.belsaren.bang.listener;

import android.view.View;

import java.util.Calendar;

public abstract class PerfectClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private int id = -1;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int viewId = v.getId();
        if (id != viewId) {
            //不同ID的View被点击，取消上次点击的时间统计，重新开始统计
            id = viewId;
            lastClickTime = currentTime;
            onNoDoubleClick(v);
            return;
        }
        // Dropped clicks leave lastClickTime unchanged, so after an accepted click at 5000 ms,
        // clicks at 5800 and 6000 are ignored and one at 6001 passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            //时间间隔大于MIN_CLICK_DELAY_TIME，有效点击
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    /**
     * 已经过滤了快速点击的情况
     * @param v
     */
    protected abstract void onNoDoubleClick(View v);
}
