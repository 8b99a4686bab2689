/*
 * Shows short toasts and routes them through UIThreadUtil, so any thread can call it.
 */
package com.belsaren.bang.util;

import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts on the main thread, centred or at the bottom.
 */
public class ToastUtil {

    public static void showToastCenter(String msg) {
        show(msg, Gravity.CENTER);
    }

    public static void showToastBottom(String msg) {
        show(msg, Gravity.BOTTOM);
    }

    private static void show(final String msg, final int gravity) {
        UIThreadUtil.postTask(new Runnable() {
            @Override
            public void run() {
                // Uses the context from ResUtil, so callers need not pass an Activity.
                Toast toast = Toast.makeText(ResUtil.getContext(), msg, Toast.LENGTH_SHORT);
                // A bottom toast is raised by 80dp, converted with ScreenUtil.dip2px; a centred
                // toast has no offset.
                toast.setGravity(gravity, 0, gravity == Gravity.BOTTOM ? ScreenUtil.dip2px(80) : 0);
                toast.show();
            }
        });
    }
}
