/*
 * Sends Runnables to the main thread using the thread and Handler kept in RunEnvUtil.
 */
package com.belsaren.bang.util;

/**
 * Runs work on the main thread through the handler the application created there.
 */
public class UIThreadUtil {

    /**
     * Runs the task at once when already on the main thread, else posts it.
     */
    public static void postTask(Runnable task) {
        // On the main thread the task runs at once, before postTask returns; from other threads it
        // runs later.
        if (Thread.currentThread() == RunEnvUtil.sMainThread) {
            task.run();
        } else {
            RunEnvUtil.sHandlerInMainThread.post(task);
        }
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        // Always queues the task, even on the main thread, since there is a delay to keep.
        RunEnvUtil.sHandlerInMainThread.postDelayed(task, delayMillis);
    }
}
