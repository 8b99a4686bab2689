/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. The host has
 * no GPS: the device's position is the setting sDeviceLocation. start() and requestLocation() post
 * one fix to the registered listeners on the main thread; stop() drops a fix not yet delivered.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /**
     * Where the device is (BD09LL); null means no fix can be had. Defaults to central Fuzhou
     * (BizConstant.fz_lat/fz_lng), which the POI data of the search stand-in covers.
     */
    public static LatLng sDeviceLocation = new LatLng(26.082307315555006, 119.31472384661085);

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;
    private boolean mPending;

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            mPending = false;
            LatLng at = sDeviceLocation;
            BDLocation location = at != null ? new BDLocation(at.latitude, at.longitude)
                    : new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE);
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The option is ignored in this stub, so every start or request gives a single fix at
     * sDeviceLocation. In the Baidu SDK the option sets, among other things, the coordinate type
     * and a scan span that repeats fixes.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            post();
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void stop() {
        mStarted = false;
        mPending = false;
        mHandler.removeCallbacks(mFix);
    }

    /** Asks for a fix; returns 1 (as the real SDK) when the client is not started, else 0. */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        post();
        return 0;
    }

    // A fix already on its way answers this request too.
    private void post() {
        if (!mPending) {
            mPending = true;
            mHandler.post(mFix);
        }
    }
}
