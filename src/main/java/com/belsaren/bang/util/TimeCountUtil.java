/*
 * Adapts CountDownTimer by forwarding its tick and finish callbacks to one TimeMessage; timing and
 * start come from CountDownTimer.
 */
package com.belsaren.bang.util;

import android.os.CountDownTimer;

/**
 * A countdown that reports each tick and the end to its TimeMessage.
 */
public class TimeCountUtil extends CountDownTimer {

    public interface TimeMessage {
        void timeCountFinish();

        void timeCountRun(long currentTime);
    }

    private final TimeMessage mTimeMessage;

    /**
     * timeMessage is used on every callback, so a null one throws at the first tick.
     */
    public TimeCountUtil(long millisInFuture, long countDownInterval, TimeMessage timeMessage) {
        super(millisInFuture, countDownInterval);
        mTimeMessage = timeMessage;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The remaining milliseconds are passed through unchanged.
        mTimeMessage.timeCountRun(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        mTimeMessage.timeCountFinish();
    }
}
