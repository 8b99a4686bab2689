/*
 * Wraps an Android Dialog pinned to the bottom of the screen with a transparent window background,
 * placing caller views inside a FrameLayout whose layout params set the visible size. The
 * constructor reads the screen size, then builds the dialog and registers this object as its key
 * and dismiss listener. Callers then apply setContentView, setSize and setAnimationStyle before
 * show(). Replacing the key or dismiss listener installs a wrapper that still runs this class's
 * own handling first.
 */
package com.belsaren.bang.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 底部弹出框
 *
 */
public class BottomPrompting implements DialogInterface.OnKeyListener,
		DialogInterface.OnDismissListener {
	protected int screenWidthPixels;
	protected int screenHeightPixels;
	public static final int WRAP_CONTENT = -2;
	public static final int MATCH_PARENT = -1;

	/**
	 * 是否已准备,如果准备了就在调用show()时直接显示否则设置后再显示
	 */
	private boolean isPrepared = false;
	/**
	 * 被外部调用过setCancelable()方法，标记为非null，在onKey()时判断是否需要dismiss
	 */
	private Boolean externalSetCancelable = null;
	private static DisplayMetrics dm;
	protected Activity activity;
	public Dialog dialog;
	private FrameLayout contentLayout;

	public static DisplayMetrics displayMetrics(Context context) {
		// Reuses the static metrics when that field is set; otherwise it asks the default display
		// for fresh ones.
		if (dm != null) return dm;

		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(dm);
		return dm;
	}

	public BottomPrompting(Activity activity) {
		this.activity = activity;
		DisplayMetrics displayMetrics = displayMetrics(activity);
		screenWidthPixels = displayMetrics.widthPixels;
		screenHeightPixels = displayMetrics.heightPixels;
		initDialog();
	}

	@SuppressWarnings("deprecation")
	private void initDialog() {
		contentLayout = new FrameLayout(activity);
		ViewGroup.LayoutParams lp_content = new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		contentLayout.setLayoutParams(lp_content);
		contentLayout.setFocusable(true);
		contentLayout.setFocusableInTouchMode(true);

		dialog = new Dialog(activity);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setOnKeyListener(this);
		dialog.setOnDismissListener(this);

		Window dialogWindow = this.dialog.getWindow();
		if (dialogWindow != null) {
			dialogWindow.setGravity(Gravity.BOTTOM);
			// A zero color is fully transparent, so only the content view's own background shows.
			dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
			// Window features must be requested before content is set, so this call comes before
			// setContentView.
			dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
			dialogWindow.setContentView(contentLayout);
		}
		// 设置默认大小
		setSize(screenWidthPixels, WRAP_CONTENT);
	}

	public void setContentView(View view) {
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}

	public View findViewById(int id) {
		return contentLayout.findViewById(id);
	}


	/**
	 * Normalises zero and MATCH_PARENT before applying them: a width of MATCH_PARENT or 0 becomes
	 * the screen width in pixels, and a height of 0 becomes WRAP_CONTENT, while a height of
	 * MATCH_PARENT passes through. Example: setSize(0, 0) on a 1080-pixel-wide screen yields 1080
	 * by -2.
	 */
	public void setSize(int width, int height) {
		if(width == MATCH_PARENT) {
			width = this.screenWidthPixels;
		}
		if(width == 0 && height == 0) {
			width = this.screenWidthPixels;
			height = WRAP_CONTENT;
		} else if(width == 0) {
			width = this.screenWidthPixels;
		} else if(height == 0) {
			height = WRAP_CONTENT;
		}
		ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(width, height);
		} else {
			lp.width = width;
			lp.height = height;
		}
		contentLayout.setLayoutParams(lp);
	}

	/**
	 * 设置是否已准备
	 *
	 * @param isPrepared
	 */
	public void setPrepared(boolean isPrepared) {
		this.isPrepared = isPrepared;
	}

	/**
	 * 是否显示中
	 *
	 * @return
	 */
	public boolean isShowing() {
		return dialog.isShowing();
	}

	/**
	 * 显示
	 */
	public final void show() {
		// Both branches show the dialog at once; the flag only records that show() has run.
		if (isPrepared) {
			dialog.show();
		} else {
			isPrepared = true;
			dialog.show();
		}
	}

	public void setFitsSystemWindows(boolean b) {
		contentLayout.setFitsSystemWindows(b);
	}

	public void setAnimationStyle(int style) {
		Window window = dialog.getWindow();
		if (window != null) {
			window.setWindowAnimations(style);
		}
	}

	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		// Recording the value lets onKey skip onBackPress once the caller has made the dialog
		// non-cancelable.
		externalSetCancelable = Boolean.valueOf(cancelable);
	}

	public void setOnDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// This class's dismiss handling runs before the caller's listener.
				BottomPrompting.this.onDismiss(dialog);
				onDismissListener.onDismiss(dialog);
			}
		});
	}


	public void setOnKeyListener(final DialogInterface.OnKeyListener onKeyListener) {
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The result of this class's own onKey is ignored; the caller's listener decides
				// whether the key is consumed.
				BottomPrompting.this.onKey(dialog, keyCode, event);
				return onKeyListener.onKey(dialog, keyCode, event);
			}
		});
	}

	/**
	 * 消失
	 */
	public void dismiss() {
		this.dismissImmediately();
	}

	protected final void dismissImmediately() {
		this.dialog.dismiss();
	}

	/**
	 * 点击返回键
	 */
	public boolean onBackPress() {
		dismiss();
		return false;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Acts only on the key-down of key code 4, and only when setCancelable was never called or
		// was last set to true. Returning false leaves the event unconsumed, so the dialog's own
		// key handling still runs.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == 4) {
			if (externalSetCancelable == null || externalSetCancelable) {
				onBackPress();
			}
		}
		return false;
	}

	/**
	 * 消失
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Routing through dismiss() means an override of dismiss also runs on every close.
		dismiss();
	}
}
