/*
 * Asks for or checks Android runtime permissions and reports the outcome to a per-call
 * PermissionGettingListener and, for single permissions, to the one global sStateListener. On
 * devices below the API level SystemUtil gives for Android 6, permissions are treated as granted
 * without asking. Requests go through RxPermissions, whose subscription delivers a Boolean result,
 * while checkPermission only reads the current state. The global listener hears about granted
 * outcomes only, with checkPermission and checkAndGetPermission calling different methods on it.
 */
package com.belsaren.bang.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class PermissionUtils{
	/**
	 * Single global listener shared by all callers; assigning it replaces any previous one, and it
	 * is never called for denials.
	 */
	public static PermissionStateListener sStateListener       = null;// 监听权限最新状态的监听器
	public static  void checkAndGetPermission(final String permission,
			Activity activity, final PermissionGettingListener listener) {
		if (SystemUtil.apiLevelOfCurrentDeviceOS() >= SystemUtil.apiLevelOf_6_OS()) {
			// The catch covers exceptions thrown while building or subscribing the request; then
			// the caller's listener sees a failure and sStateListener is not called.
			try {
				new RxPermissions(activity).request(permission).subscribe(
						new Action1<Boolean>() {
							@Override
							public void call(Boolean granted) {
								if (listener != null) {
									if (granted) {
										listener.onDidGetPermission();
									} else {
										listener.onFailToGetPermission();
									}
								}

								// Runs after the caller's listener; the helper passes the result
								// on only when granted is true.
								PermissionUtils.notifyOnePermissionNewestStateCheckAndGet(permission, granted);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.d("获取权限时，发生未知异常===>>" + e.getLocalizedMessage());
				if (listener != null) {
					listener.onFailToGetPermission();
				}

				PermissionUtils.notifyOnePermissionNewestStateCheckAndGet(permission, false);
			}
		} else {
			// 小于 SystemUtil.apiLevelOf_6_OS() 版本，默认就可以调用
			if (listener != null) {
				listener.onDidGetPermission();
			}

			PermissionUtils.notifyOnePermissionNewestStateCheckAndGet(permission, true);
		}
	}

	public static void checkAndGetPermissionArray(final String[] permissionArray,
			Activity activity, final PermissionGettingListener listener) {
		if (SystemUtil.apiLevelOfCurrentDeviceOS() >= SystemUtil.apiLevelOf_6_OS()) {
			try {
				// Unlike the single-permission version, this never notifies sStateListener.
				// With RxPermissions, granted
				// is true only if every permission was granted.
				new RxPermissions(activity).request(permissionArray).subscribe(
						new Action1<Boolean>() {
							@Override
							public void call(Boolean granted) {
								if (listener != null) {
									if (granted) {
										listener.onDidGetPermission();
									} else {
										listener.onFailToGetPermission();
									}
								}
							}
						});
			} catch (Exception e) {
				LogUtil.d("获取权限时，发生未知异常===>>" + e.getLocalizedMessage());
				if (listener != null) {
					listener.onFailToGetPermission();
				}
			}
		} else {
			// 小于 SystemUtil.apiLevelOf_6_OS() 版本，默认就可以调用
			LogUtil.d("获取权限时，发现版本 小于 SystemUtil.apiLevelOf_6_OS() " + SystemUtil.apiLevelOf_6_OS());
			if (listener != null) {
				listener.onDidGetPermission();
			}
		}
	}

	/**
	 * 检测是否拥有指定权限
	 * 
	 * @param permission
	 *            权限名
	 * @return true 已经被允许 false 被禁止
	 */
	public static boolean checkPermission(String permission, Activity ac) {
		boolean isValidate = false;
		if (SystemUtil.apiLevelOfCurrentDeviceOS() >= SystemUtil.apiLevelOf_6_OS()) {
			int isAllow = -1;
			// sTargetSdkVersion stays 0 until assigned, so before start-up code fills it this
			// branch uses PermissionChecker with the application context.
			if (RunEnvUtil.sTargetSdkVersion>= SystemUtil.apiLevelOf_6_OS()) {
				// 目标版本不低于 6.0 时用 ActivityCompat 检查，否则用 PermissionChecker
				isAllow = ActivityCompat.checkSelfPermission(ac, permission);
			} else {
				Context context = RunEnvUtil.sAppContext;
				isAllow = PermissionChecker.checkSelfPermission(context, permission);
			}

			// Any result other than PERMISSION_GRANTED, including PermissionChecker's
			// denied-by-app-op value, counts as not allowed.
			if (isAllow != PackageManager.PERMISSION_GRANTED) {
				isValidate = false;
			} else {
				isValidate = true;
			}

			PermissionUtils.notifyOnePermissionNewestStateCheck(permission, isValidate);
		} else {
			isValidate = true;

			PermissionUtils.notifyOnePermissionNewestStateCheck(permission, isValidate);
		}
		
		return isValidate;
	}

	/*
	 * 若权限是真，则通知最新的状态
	 * 若权限是假，则不处理任何事件
	 */
	private static void notifyOnePermissionNewestStateCheck(String permission, boolean allowOrNot) {
		if(allowOrNot){
			if (sStateListener != null) {
				sStateListener.onPermissionNewestStateCheck(permission);
			}
		}
	}

	/**
	 * Same filter as the method above, but routed to the request-side callback of sStateListener.
	 */
	private static void notifyOnePermissionNewestStateCheckAndGet(String permission, boolean allowOrNot) {
		if(allowOrNot){
			if (sStateListener != null) {
				sStateListener.onPermissionNewestStateCheckAndGet(permission);
			}
		}
	}

	/**
	 * 获权限状态的监听器
	 */
	public interface PermissionGettingListener {
		/**
		 * Called after a grant, and also without asking on devices below the Android 6 level.
		 */
		void onDidGetPermission();

		/**
		 * Called on denial or when starting the request throws.
		 */
		void onFailToGetPermission();
	}
	
	// 监听权限最新状态的监听器
	public interface PermissionStateListener {
		void onPermissionNewestStateCheckAndGet(String permission);
		void onPermissionNewestStateCheck(String permission);
	}
}
