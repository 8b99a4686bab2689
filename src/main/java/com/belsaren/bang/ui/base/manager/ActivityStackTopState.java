/*
 * Names three states the top of an activity stack can be in.
 */
package com.belsaren.bang.ui.base.manager;

public enum ActivityStackTopState {
    /**
     * 栈为空，App关闭
     */
    APP_CLOSE,
    /**
     * 栈顶Activity处于Resume状态
     */
    TOP_IS_RESUME,
    /**
     * 栈顶Activity没有处于Resume状态
     */
    TOP_IS_NOT_RESUME;

}
