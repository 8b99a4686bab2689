/*
 * Uses reflection on Android framework internals to find the unpaused activity, list live activity
 * classes, test for translucent or floating window themes and clear a fixed orientation; it also
 * tears down the Mars service. The lookups read ActivityThread.mActivities, expecting an ArrayMap
 * from API 19 and a HashMap below it. They catch reflective failures, so callers get null, false
 * or a short list rather than an exception. Two of the quickStartActivity overloads use
 * getNotPauseActivity to launch a screen without a caller-supplied Context.
 */
package com.belsaren.bang.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.bang.mars.remote.MarsServiceProxy;
import com.belsaren.bang.mars.service.MarsServiceNative;
import com.tencent.mars.Mars;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityUtil {


    /**
     * Stopping and unbinding share one try, so a failure there, such as unbinding a connection
     * that is not bound, still lets Mars.onDestroy run and the proxy reference be cleared.
     */
    public static void shutdownMars() {
        try {
            Intent intent = new Intent(ResUtil.getContext(), MarsServiceNative.class);
            ResUtil.getContext().stopService(intent);
            if (MarsServiceProxy.inst != null) ResUtil.getContext().unbindService(MarsServiceProxy.inst);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Mars.onDestroy();
        // Cleared even when stopping or unbinding threw, so a second call skips unbindService.
        MarsServiceProxy.inst = null;
    }


    /**
     * 用JAVA反射机制实现，快速跳转activity ,不要求activity 的遍历跳转或者相同
     */
    public static void quickStartActivity(Class<?> cls) {
        // Silently does nothing when no unpaused activity is found.
        Activity activity = getNotPauseActivity();
        if (activity == null)
            return;
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }

    /**
     * Unlike the other overloads, uses the given activity as the Context and skips the reflective
     * lookup.
     */
    public static void quickStartActivity(Activity activity, Class<?> cls) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }

    /**
     * The caller builds the intent; it is started from whichever activity getNotPauseActivity
     * finds, or dropped if none is found.
     */
    public static void quickStartActivity(final Intent intent) {
        Activity activity = getNotPauseActivity();
        if (activity == null)
            return;
        activity.startActivity(intent);
    }

    /**
     * 使用反射获取当前没有被pause的Activity
     */
    public static Activity getNotPauseActivity() {
        // Reads the private mActivities map of the process's ActivityThread and returns the
        // activity of the first record whose paused flag is false. If several are unpaused, map
        // iteration order decides which one is returned, and any missing class or field yields
        // null.
        try {
            Class activityThreadClass;
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = null;
            // 获取主线程对象
            activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(
                    (Object[]) null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Object activities = activitiesField.get(activityThread);
            // A map of a different type than expected for the running API level falls through to
            // the final return null.
            if (Build.VERSION.SDK_INT >= 19) {
                // 4.4及以上从mActivities获取的数据结构变了，不再是HashMap了
                if (activities instanceof ArrayMap) {
                    ArrayMap arrayMap = (ArrayMap) activities;
                    for (Object activityRecord : arrayMap.values()) {
                        Class activityRecordClass = activityRecord.getClass();
                        Field pausedField = activityRecordClass.getDeclaredField("paused");
                        pausedField.setAccessible(true);
                        if (!pausedField.getBoolean(activityRecord)) {
                            Field activityField = activityRecordClass.getDeclaredField("activity");
                            activityField.setAccessible(true);
                            // 获取Activity,鼓捣完毕，跳出循环
                            return (Activity) activityField.get(activityRecord);
                        }
                    }
                }
            } else {
                // 4.4以下的用法
                if (activities instanceof HashMap) {
                    HashMap hashMap = (HashMap) activities;
                    for (Object activityRecord : hashMap.values()) {
                        Class activityRecordClass = activityRecord.getClass();
                        Field pausedField = activityRecordClass.getDeclaredField("paused");
                        pausedField.setAccessible(true);
                        if (!pausedField.getBoolean(activityRecord)) {
                            Field activityField = activityRecordClass.getDeclaredField("activity");
                            activityField.setAccessible(true);
                            // 获取Activity,鼓捣完毕，跳出循环
                            return (Activity) activityField.get(activityRecord);
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }


    /**
     * 获取activity的根布局
     */
    public static View getRootView(Activity act) {
        // Prefers the first child of the content frame, the layout the activity set. If that child
        // is missing, or is not a ViewGroup so the cast throws, it falls back to the content frame
        // itself.
        View rootview = null;
        try {
            rootview = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        } catch (Exception e) {
        }
        if (rootview == null) {
            try {
                rootview = act.getWindow().getDecorView().findViewById(android.R.id.content);
            } catch (Exception e) {
                return null;
            }
        }
        return rootview;
    }


    /**
     * 检测一个窗口活动是否使用了透明或浮动主题
     */
    public static boolean isWindowTranslucentOrFloating(Activity activity) {
        // Looks up the hidden styleable Window attribute array and resolves it against the
        // activity's theme. It then passes the TypedArray to the hidden static
        // ActivityInfo.isTranslucentOrFloating, and any failure leaves the result false.
        boolean result = false;
        try {
            Class<?> styleableRes = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableRes.getField("Window");
            int[] Window = (int[]) windowField.get(null);
            TypedArray ta = activity.obtainStyledAttributes(Window);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    new Class[]{TypedArray.class});
            m.setAccessible(true);
            result = (Boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 将activity的屏幕方向设为未指定
     *
     * @return true if success, false if failed
     */
    public static boolean setOrientationUnspecified(Activity activity) {
        // Overwrites screenOrientation in the activity's own ActivityInfo object, and returns
        // false when the private field cannot be read.
        Field field;
        try {
            field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 通过反射获取所有Activity的类
     */
    public static List<Class> getAllActivityClass() {
        // Collects the class of each record's activity in mActivities. An exception midway still
        // returns the classes gathered so far, so a short list can be a partial result rather than
        // fewer activities.
        List<Class> classes = new ArrayList<>();
        try {
            Class activityThreadClass;
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = null;
            // 获取主线程对象
            activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(
                    (Object[]) null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Object activities = activitiesField.get(activityThread);
            if (Build.VERSION.SDK_INT >= 19) {
                // 4.4及以上从mActivities获取的数据结构变了，不再是HashMap了
                if (activities instanceof ArrayMap) {
                    ArrayMap arrayMap = (ArrayMap) activities;
                    for (Object activityRecord : arrayMap.values()) {
                        // Here the record class is looked up by a fixed name, while the pre-19
                        // branch takes it from each record.
                        Class activityRecordClass = Class
                                .forName("android.app.ActivityThread$ActivityClientRecord");
                        Field activityField = activityRecordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        Object activity = activityField.get(activityRecord);
                        classes.add(activity.getClass());
                    }
                }
            } else {
                // 4.4以下的用法
                if (activities instanceof HashMap) {
                    HashMap hashMap = (HashMap) activities;
                    for (Object activityRecord : hashMap.values()) {
                        // Reads the record's activity field, as the branch above does.
                        Field activityField = activityRecord.getClass().getDeclaredField("activity");
                        activityField.setAccessible(true);
                        classes.add(activityField.get(activityRecord).getClass());
                    }
                }
            }
        } catch (Exception e) {
            return classes;
        }
        return classes;
    }
}
