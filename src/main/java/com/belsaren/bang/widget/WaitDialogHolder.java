/*
 * Shows and reuses a wait dialog with a main line and an optional second line. Given a null
 * holder, showWaitDialog builds a new dialog from a layout; given an existing holder, it updates
 * that holder's texts and cancel behaviour. In both cases it returns the holder, so the caller can
 * keep it and pass it back next time. hideWaitDialog dismisses it. A holder owns one Dialog and
 * its two TextViews for as long as the caller keeps it.
 */
package com.belsaren.bang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.util.V;

public class WaitDialogHolder {
    /**
     * All three fields are set only by createWaitDialog; a holder made with new elsewhere has them
     * null.
     */
    public Dialog dialog;
    public TextView mainText;
    public TextView subText;

    public static WaitDialogHolder showWaitDialog(Activity activity, WaitDialogHolder waitDialogHolder) {
        return showWaitDialog(activity, waitDialogHolder, "加载中...");
    }

    public static WaitDialogHolder showWaitDialog(Activity activity, WaitDialogHolder waitDialogHolder, String waitText) {
        return showWaitDialog(activity, waitDialogHolder, waitText, "", null);
    }

    //等待框 提示框
    public static WaitDialogHolder showWaitDialog(Activity activity, WaitDialogHolder waitDialogHolder, String waitText, String waitSubText, Runnable runnableIfBeenCancel) {
        // A null holder means no dialog exists yet, so one is created and shown. Only this branch
        // calls show: the reuse branch only changes texts and listeners, so a dismissed dialog
        // passed back in stays hidden.
        if (waitDialogHolder == null) {
            waitDialogHolder = createWaitDialog(activity);
            // An empty or null main text hides the main line instead of leaving a blank row.
            if (TextUtils.isEmpty(waitText)) {
                V.setGone(waitDialogHolder.mainText);
            } else {
                waitDialogHolder.mainText.setText(waitText);
            }
            waitDialogHolder.setSub(waitSubText);
            waitDialogHolder.dialog.setCancelable(true);
            waitDialogHolder.dialog.setCanceledOnTouchOutside(true);
            if (runnableIfBeenCancel != null) {
                waitDialogHolder.showWaitCancellable(dialog -> runnableIfBeenCancel.run());
            } else {
                waitDialogHolder.showWaitNonCancellable();
            }
        } else {
            // Unlike the creation branch, an empty waitText is written as is, and the main line is
            // not hidden.
            waitDialogHolder.mainText.setText(waitText);
            waitDialogHolder.setSub(waitSubText);
            // Both branches leave the dialog cancellable; with no runnable, any cancel listener
            // set earlier stays in place.
            if(runnableIfBeenCancel!=null){
                waitDialogHolder.dialog.setCanceledOnTouchOutside(true);
                waitDialogHolder.dialog.setCancelable(true);
                waitDialogHolder.dialog.setOnCancelListener(dialogInterface -> runnableIfBeenCancel.run());
            }else{
                waitDialogHolder.dialog.setCanceledOnTouchOutside(true);
                waitDialogHolder.dialog.setCancelable(true);
            }
        }
        return waitDialogHolder;
    }


    /**
     * A null holder is ignored, so callers can hide the dialog without checking first.
     */
    public static void hideWaitDialog(WaitDialogHolder waitDialogHolder) {
        if (waitDialogHolder != null) {
            waitDialogHolder.dialog.dismiss();
        }
    }



    /**
     * Inflates the wait layout with no parent and adds it as content that wraps its size. It keeps
     * references to the two text views so later calls can update them.
     */
    private static WaitDialogHolder createWaitDialog(Activity activity) {
        WaitDialogHolder waitDialogHolder = new WaitDialogHolder();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        Dialog loadingDialog = new Dialog(activity, R.style.Dialog);
        View view = inflater.inflate(R.layout.dialog_progress_wait, null);
        loadingDialog.addContentView(view,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        waitDialogHolder.dialog = loadingDialog;
        waitDialogHolder.mainText = view.findViewById(R.id.tv_main);
        waitDialogHolder.subText = view.findViewById(R.id.tv_sub);
        return waitDialogHolder;
    }

    /**
     * Empty or null sub text hides the second line; otherwise the line is made visible again,
     * which matters when a reused holder had hidden it.
     */
    private void setSub(String waitSubText) {
        if (TextUtils.isEmpty(waitSubText)) {
            V.setGone(subText);
        } else {
            V.setVisible(subText);
            subText.setText(waitSubText);
        }
    }

    private void showWaitNonCancellable() {
        if(dialog==null){
            return;
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    /**
     * The listener is attached after show and runs when the user cancels the dialog by back press
     * or outside touch, both enabled here.
     */
    private void showWaitCancellable(DialogInterface.OnCancelListener onCancelListener) {
        if(dialog==null){
            return;
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(onCancelListener);
    }

}
