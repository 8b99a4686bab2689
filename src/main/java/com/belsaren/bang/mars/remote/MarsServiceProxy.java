/*
 * Holds one process-wide proxy in inst that binds MarsServiceNative and talks to its in-process
 * MarsBinder. Tasks sent before onServiceConnected wait in pending under the proxy's lock. They
 * are sent in order once the binder arrives, after the push listener and the account info have
 * been handed over. Pushes return through onPush, are matched to a MainService by cmd id in a
 * static map, and are processed on the looper given to init.
 */
package com.belsaren.bang.mars.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.belsaren.bang.mars.core.MainService;
import com.belsaren.bang.mars.service.MarsServiceNative;
import com.tencent.mars.app.AppLogic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's connection to the Mars service: binds it, hands it the account and the tasks to send
 * (kept until the service is connected), and passes its pushes to the listener of each cmd id on
 * the looper given to init.
 */
public class MarsServiceProxy implements ServiceConnection {

    /**
     * Null until init runs. While it is null, send drops its task.
     */
    public static MarsServiceProxy inst;

    /**
     * Concurrent, because listeners are set and read from different threads.
     */
    private static final Map<Integer, MainService> PUSH_LISTENERS = new ConcurrentHashMap<>();

    /**
     * Read only in onServiceConnected, so it has to be set before the service connects to reach
     * the service.
     */
    public AppLogic.AccountInfo accountInfo;

    private final Handler handler;
    private final List<AbstractTaskWrapper> pending = new ArrayList<>();
    private MarsServiceNative.MarsBinder service;

    private MarsServiceProxy(Looper looper) {
        handler = new Handler(looper);
    }

    public static void init(Context context, Looper looper, String packageName) {
        Context appContext = context.getApplicationContext();
        // inst is set before bindService, so sends made while the bind is still in progress are
        // queued instead of dropped.
        inst = new MarsServiceProxy(looper);
        appContext.bindService(new Intent(appContext, MarsServiceNative.class), inst, Context.BIND_AUTO_CREATE);
    }

    public static void send(AbstractTaskWrapper task) {
        MarsServiceProxy proxy = inst;
        if (proxy == null) {
            return;
        }
        // The check and the add share the lock with onServiceConnected. A task therefore cannot be
        // added after the pending list was copied and then be left behind.
        synchronized (proxy) {
            if (proxy.service == null) {
                proxy.pending.add(task);
                return;
            }
        }
        proxy.service.send(task);
    }

    /**
     * A null listener unregisters the cmd id. ConcurrentHashMap rejects null values, so null
     * cannot simply be put.
     */
    public static void setOnPushMessageListener(int cmdId, MainService listener) {
        if (listener == null) {
            PUSH_LISTENERS.remove(cmdId);
        } else {
            PUSH_LISTENERS.put(cmdId, listener);
        }
    }

    /** A push from the service. */
    public void onPush(final int cmdId, final byte[] buffer) {
        final MainService listener = PUSH_LISTENERS.get(cmdId);
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.process(new PushMessage(cmdId, buffer));
            }
        });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        MarsServiceNative.MarsBinder marsService = (MarsServiceNative.MarsBinder) binder;
        List<AbstractTaskWrapper> tasks;
        synchronized (this) {
            service = marsService;
            // Copies and clears under the lock, then sends outside it, so other threads calling
            // send are not held up while queued tasks go out.
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        marsService.setPushListener(this);
        marsService.setAccountInfo(accountInfo);
        for (AbstractTaskWrapper task : tasks) {
            marsService.send(task);
        }
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
