/*
 * Fills its send options once, in the constructor, from the TaskProperty annotation on the runtime
 * class. The service then reads the cmd id from this Bundle and writes the task id back into it.
 * Subclasses build the body in req2buf, take the reply in buf2resp and hear the outcome in
 * onTaskEnd.
 */
package com.belsaren.bang.mars.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.mars.TaskProperty;

/**
 * A task sent over the Mars long link. Its options (MarsTaskProperty keys) come from the
 * subclass's @TaskProperty; the service fills in the task id.
 */
public abstract class AbstractTaskWrapper {

    private final Bundle properties = new Bundle();

    public AbstractTaskWrapper() {
        // getClass() is the concrete subclass, so the subclass's annotation is read. Without one
        // the Bundle stays empty, and a later getInt for the cmd id yields 0.
        TaskProperty annotation = getClass().getAnnotation(TaskProperty.class);
        if (annotation != null) {
            properties.putString(MarsTaskProperty.OPTIONS_HOST, annotation.host());
            properties.putString(MarsTaskProperty.OPTIONS_CGI_PATH, annotation.path());
            properties.putInt(MarsTaskProperty.OPTIONS_CMD_ID, annotation.cmdID());
            properties.putBoolean(MarsTaskProperty.OPTIONS_CHANNEL_SHORT_SUPPORT, annotation.shortChannelSupport());
            properties.putBoolean(MarsTaskProperty.OPTIONS_CHANNEL_LONG_SUPPORT, annotation.longChannelSupport());
        }
    }

    /**
     * Returns the live Bundle rather than a copy, so MarsBinder.send's putInt of the task id lands
     * here.
     */
    public Bundle getProperties() {
        return properties;
    }

    /** The request body to send. */
    public abstract byte[] req2buf() throws RemoteException;

    /** Handles the reply body; returns 0 when handled. */
    public abstract int buf2resp(byte[] buf) throws RemoteException;

    /** Called once the task has ended: errType 0 when it got its reply. */
    public abstract void onTaskEnd(int errType, int errCode);
}
