/*
 * Builds, but does not show, a centred 100dp by 100dp loading dialog in the LoadingStyle theme;
 * the caller shows and dismisses the returned Dialog.
 */
package com.belsaren.bang.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.belsaren.bang.R;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.ScreenUtil;

public class LoadingDialog {
	public static Dialog showAlertDialog(Activity activity, boolean cancelable){
		// Built on the caller's Activity, whose window token lets the dialog show.
		Dialog alert = new Dialog(activity, R.style.LoadingStyle);
		// The layout is inflated with the application context from ResUtil, while the dialog
		// itself uses the activity.
		LayoutInflater inflater= LayoutInflater.from(ResUtil.getContext());
		View view = inflater.inflate(R.layout.public_loading, null);
		alert.setContentView(view);

		Window window = alert.getWindow();

		// ScreenUtil is initialised with the application context before each dip2px conversion.
		ScreenUtil.instance(ResUtil.getContext());
		int width = ScreenUtil.dip2px(100f);
		ScreenUtil.instance(ResUtil.getContext());
		int height = ScreenUtil.dip2px(100f);
		window.setLayout(width, height);
		window.setGravity(Gravity.CENTER);
		if(cancelable)
			alert.setCancelable(true);
		else
			alert.setCancelable(false);
        return alert;
	}

}
