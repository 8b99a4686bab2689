/*
 * Builds and shows a confirm dialog in one call. showBottomDialog uses a BottomConfirmDialog and
 * needs an Activity, while showCenterDialog uses a CenterConfirmDialog and accepts any Context.
 * Each method creates a new dialog and sets its logo, its two texts, its two button labels and the
 * caller's listener, then shows it. The dialog is not kept, so every call opens a separate dialog.
 */
package com.belsaren.bang.util;

import android.app.Activity;
import android.content.Context;

import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.ui.dialog.BottomConfirmDialog;
import com.belsaren.bang.ui.dialog.CenterConfirmDialog;

public class ShowDialogUtil {


    public static void showBottomDialog( Activity context , int logo , String titleStr , String tipStr , String leftStr , String rightStr , MyOnClickListener clickListener){
        BottomConfirmDialog bottomDialog = new BottomConfirmDialog(context);
        bottomDialog.setLogo(logo);
        bottomDialog.setContentTxt(titleStr , tipStr);
        bottomDialog.setMenuTxt(leftStr , rightStr);
        bottomDialog.setClickListener(clickListener);
        bottomDialog.show();
    }

    public static void showCenterDialog(Context context, int imgRes, String title, String content, String leftStr, String rightStr, MyOnClickListener listener) {
        CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(context);
        centerConfirmDialog.setLogo(imgRes);
        centerConfirmDialog.setTxtStr(title, content);
        centerConfirmDialog.setButtonStr(leftStr, rightStr);
        centerConfirmDialog.setListener(listener);
        // CenterConfirmDialog is displayed through its own showDialog method rather than show().
        centerConfirmDialog.showDialog();
    }
}
