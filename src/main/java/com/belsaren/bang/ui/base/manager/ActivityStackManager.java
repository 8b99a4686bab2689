/*
 * Tracks the app's open activities in one process-wide stack and finishes them on request; entries
 * are added in order, so the last element is the top. Every lookup matches entries by the fully
 * qualified name of the activity's runtime class, so two instances of one class share a key and a
 * subclass never matches its parent's class. Removal methods call finish() on each match and then
 * drop it from the stack, so the stack only holds activities this manager has not finished.
 */
package com.belsaren.bang.ui.base.manager;

import android.app.Activity;

import com.belsaren.bang.ui.base.BaseActivity;

import java.util.Stack;

public class ActivityStackManager {


    private static ActivityStackManager activityStackManager;
    private Stack<BaseActivity> activityStack = new Stack<>();

    /**
     * Lazily creates the single shared manager; the second null check inside the class lock stops
     * two threads that both passed the first check from each building one.
     */
    public static ActivityStackManager getInstance()
    {
        if (activityStackManager == null) {
            synchronized (ActivityStackManager.class) {
                if (activityStackManager == null) {
                    activityStackManager =

                            new ActivityStackManager();
                }
            }
        }
        return activityStackManager;
    }



    private class StackTopStateTracker {
        String who;
        ActivityStackTopState state;
        long keepTime = 0;
    }

    /**
     * 添加Activity
     *
     * @param baseActivity
     */
    public void addActivity(BaseActivity baseActivity) {
        activityStack.add(baseActivity);
    }

    /**
     * 从Stack中移除Activity
     *
     * @param baseActivity
     */
    public void removeActivity(BaseActivity baseActivity) {
        // Scans from the top and stops at the first entry whose class name and toString() both
        // equal the given activity's, so only the most recently added match is finished.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            BaseActivity activity = activityStack.get(i);
            if (activityKeyOnStack(activity).equals(activityKeyOnStack(baseActivity))
                    && activity.toString().equals(baseActivity.toString())) {
                activity.finish();
                activityStack.remove(activity);
                break;
            }
        }
    }

    /**
     * 从Stack中寻找指定类的Activity，并移除
     */
    public void removeActivity(Class<?> cls) {
        // Finishes only the topmost instance of the class; older instances of it lower in the
        // stack stay.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activityKeyOnStack(activity).equals(activityKeyOnStack(cls))) {
                activity.finish();
                activityStack.remove(activity);
                break;
            }
        }
    }

    /**
     * 获取当前Top Activity
     *
     * @return BaseActivity
     */
    public BaseActivity getTopActivity() {
        // Returns null on an empty stack instead of letting lastElement() throw.
        if (getSize() == 0) {
            return null;
        }
        return activityStack.lastElement();
    }



    /**
     * 移除Stack中除指定类之外的所有Activity
     */
    public void removeExceptAppointedActivity(Class<?> cls) {
        // Walking downward keeps the indices still to be visited valid, since removing an entry
        // only shifts the ones above it. Every instance of the given class survives; if none is
        // present the stack is emptied.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (!activityKeyOnStack(activity).equals(activityKeyOnStack(cls))) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 移除Stack中指定位置之后的Activity，但不包含指定位置的Activity
     */
    public void removeAllAfterAppointedActivity(Class<?> cls) {
        // 找不到指定的Activity时，不移除任何Activity
        int indexNoClose = activityStack.size();
        // Finds the lowest instance of the class; if there is none, indexNoClose stays at size and
        // no index exceeds it, so nothing is removed.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityKeyOnStack(activityStack.get(i)).equals(activityKeyOnStack(cls))) {
                indexNoClose = i;
                break;
            }
        }
        // Example: stack [A, B, C, B, D] with cls B gives indexNoClose 1, so D, B and C are
        // finished top first, leaving [A, B].
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (i > indexNoClose) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 移除所有Activity
     */
    public void removeAllActivitys() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            activity.finish();
            activityStack.remove(activity);
        }
    }

    /**
     * 是否存在指定的Activity，通过类的完整名称比较
     *
     * @param activityClassName
     * @return
     */
    public boolean existAppointedActivity(Class<?> activityClassName) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activityKeyOnStack(activity).equals(activityKeyOnStack(activityClassName))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回Activity的size
     *
     * @return int
     */
    public int getSize() {
        return activityStack.size();
    }

    /**
     * 判断是否当前Top Activity
     *
     * @param activityClassName
     * @return
     */
    public boolean isTopActivity(Class<?> activityClassName) {
        BaseActivity topActivity = getTopActivity();
        if (topActivity == null) {
            return false;
        }
        // Only the top entry is compared, so an instance lower down gives false.
        if (activityKeyOnStack(topActivity).equals(activityKeyOnStack(activityClassName))) {
            return true;
        }
        return false;
    }

    /**
     * 从activity中获取存放于activityStack的Key
     */
    public static String activityKeyOnStack(Activity activity) {
        return activity.getClass().getName();
    }

    /**
     * 从类中获取存放于activityStack的Key
     */
    public static String activityKeyOnStack(Class<?> klass) {
        return klass.getName();
    }
}
