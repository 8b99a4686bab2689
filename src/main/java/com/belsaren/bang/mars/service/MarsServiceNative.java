/*
 * Bridges the app and StnLogic. onCreate registers the service as the AppLogic and StnLogic
 * callback and sets the long-link address from the profile made by setProfileFactory's factory.
 * MarsBinder.send stores each wrapper under its task id before StnLogic.startTask, and the
 * StnLogic callbacks look it up there. req2Buf asks for the body, buf2Resp and onTaskEnd post the
 * wrapper's work to the main thread, and onTaskEnd drops the entry. Pushes go to the proxy given
 * through setPushListener.
 */
package com.belsaren.bang.mars.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.belsaren.bang.mars.remote.AbstractTaskWrapper;
import com.belsaren.bang.mars.remote.MarsServiceProxy;
import com.belsaren.bang.mars.remote.MarsTaskProperty;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.stn.StnLogic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Mars service: runs the long link with the profile the application's factory makes, sends
 * the app's tasks over it and hands replies and pushes back on the main thread.
 */
public class MarsServiceNative extends Service implements StnLogic.ICallBack, AppLogic.ICallBack {

    /**
     * Static so it can be set before Android creates the service. It has to be set by then,
     * because onCreate calls it.
     */
    private static MarsServiceProfileFactory gFactory;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps task id to wrapper: filled by send and emptied by onTaskEnd. Binder calls and StnLogic
     * callbacks reach it from different threads.
     */
    private final Map<Integer, AbstractTaskWrapper> tasks = new ConcurrentHashMap<>();
    private volatile AppLogic.AccountInfo accountInfo;
    private volatile MarsServiceProxy pushListener;

    public static void setProfileFactory(MarsServiceProfileFactory factory) {
        gFactory = factory;
    }

    /** What a bound client may ask of the service. */
    public class MarsBinder extends Binder {

        public void send(AbstractTaskWrapper taskWrapper) {
            StnLogic.Task task = new StnLogic.Task();
            task.cmdID = taskWrapper.getProperties().getInt(MarsTaskProperty.OPTIONS_CMD_ID);
            // The id comes from the new StnLogic.Task and is also written into the wrapper's own
            // Bundle.
            taskWrapper.getProperties().putInt(MarsTaskProperty.OPTIONS_TASK_ID, task.taskID);
            // Stored before startTask, so every callback StnLogic makes for this id finds the
            // wrapper.
            tasks.put(task.taskID, taskWrapper);
            StnLogic.startTask(task);
        }

        public void setAccountInfo(AppLogic.AccountInfo info) {
            accountInfo = info;
            // The account is stored first, so it is already there when the connecting link asks
            // getAccountInfo for it.
            StnLogic.makesureLongLinkConnected();
        }

        public void setPushListener(MarsServiceProxy listener) {
            pushListener = listener;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MarsServiceProfile profile = gFactory.createMarsServiceProfile();
        AppLogic.setCallBack(this);
        StnLogic.setCallBack(this);
        StnLogic.setLonglinkSvrAddr(profile.longLinkHost(), profile.longLinkPort());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MarsBinder();
    }

    @Override
    public AppLogic.AccountInfo getAccountInfo() {
        return accountInfo;
    }

    @Override
    public byte[] req2Buf(StnLogic.Task task) {
        try {
            return tasks.get(task.taskID).req2buf();
        } catch (RemoteException e) {
            // On a RemoteException the trace is printed and null is returned as the body.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int buf2Resp(StnLogic.Task task, final byte[] buffer) {
        final AbstractTaskWrapper taskWrapper = tasks.get(task.taskID);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    taskWrapper.buf2resp(buffer);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        // Returns 0 at once. The wrapper's buf2resp runs later on the main thread, so its result
        // never reaches StnLogic.
        return 0;
    }

    @Override
    public void onTaskEnd(StnLogic.Task task, final int errType, final int errCode) {
        // remove rather than get, because the entry ends with the task. The wrapper is captured
        // for the posted call.
        final AbstractTaskWrapper taskWrapper = tasks.remove(task.taskID);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                taskWrapper.onTaskEnd(errType, errCode);
            }
        });
    }

    @Override
    public void onPush(int cmdId, byte[] buffer) {
        // Read once into a local, since the volatile field may change between the check and the
        // call.
        MarsServiceProxy listener = pushListener;
        if (listener != null) {
            listener.onPush(cmdId, buffer);
        }
    }
}
