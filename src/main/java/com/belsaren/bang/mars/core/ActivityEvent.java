/*
 * Counts the activities started across the app and reports only the change between zero and
 * non-zero to Mars through BaseEvent.onForeground. Each bind call registers a new instance with
 * its own count.
 */
package com.belsaren.bang.mars.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mars.BaseEvent;

/**
 * Tells Mars whether the app is in the foreground: true while at least one activity is started.
 */
public class ActivityEvent implements Application.ActivityLifecycleCallbacks {

    private int mStarted;

    public static void bind(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityEvent());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: only the step from 0 to 1 reports foreground. Further activities
        // starting only raise the count.
        if (mStarted++ == 0) {
            BaseEvent.onForeground(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement: background is reported only when the last started activity stops. When
        // one activity opens another, Android starts the new one before stopping the old, so the
        // count stays above zero.
        if (--mStarted == 0) {
            BaseEvent.onForeground(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
