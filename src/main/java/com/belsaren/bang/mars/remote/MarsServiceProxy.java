package com.belsaren.bang.mars.remote;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.mars.app.AppLogic;

/**
 * The app's connection to the Mars service.
 */
public class MarsServiceProxy implements ServiceConnection {

    public static MarsServiceProxy inst;

    public AppLogic.AccountInfo accountInfo;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
