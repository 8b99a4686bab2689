/*
 * Wraps one Dialog built from a layout in the constructor, centred and not cancellable; showDialog
 * and dismissDialog only act when the dialog is in the other state, so repeated calls do nothing.
 */
package com.belsaren.bang.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.belsaren.bang.R;

/**
 * Shown while a task is being published and matched with receivers; it cannot be cancelled.
 */
public class MatchingTaskReceiverDialog {
    private final Dialog mDialog;

    public MatchingTaskReceiverDialog(Activity activity) {
        mDialog = new Dialog(activity, R.style.LoadingStyle);
        // The view is inflated with no parent because setContentView makes the dialog its parent.
        View view = LinearLayout.inflate(activity, R.layout.dialog_matching_task_receiver, null);
        mDialog.setContentView(view);
        // The back key cannot close it, so only dismissDialog ends it.
        mDialog.setCancelable(false);
        mDialog.getWindow().setGravity(Gravity.CENTER);
    }

    public void showDialog() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
