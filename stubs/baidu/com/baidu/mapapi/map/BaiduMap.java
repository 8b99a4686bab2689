/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. There is no map
 * engine: the map keeps its status (centre, zoom within the zoom bounds), the device position it
 * marks, its gesture settings and the app's listeners, and tells the listeners of each status
 * change, of the load, of touches and of taps (through TextureMapView).
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    // Metres of Baidu's Mercator per degree of longitude.
    private static final double METRES_PER_DEGREE = 111319.49;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    final UiSettings mUiSettings = new UiSettings();
    // The real SDK opens over Beijing at level 12.
    private MapStatus mStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12);
    private float mMaxZoom = 21;
    private float mMinZoom = 4;
    private boolean mLoaded;
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;

    OnMapClickListener mClickListener;
    OnMapTouchListener mTouchListener;
    private OnMapLoadedCallback mLoadedCallback;
    private OnMapStatusChangeListener mStatusListener;
    private OnMarkerClickListener mMarkerClickListener;

    BaiduMap() {
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /** Moves the map at once; the listeners hear start, change and finish on the next loop. */
    public void setMapStatus(MapStatusUpdate update) {
        mStatus = new MapStatus(update.target != null ? update.target : mStatus.target,
                clamp(Float.isNaN(update.zoom) ? mStatus.zoom : update.zoom));
        final MapStatus status = mStatus;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyStatus(0, status);
                notifyStatus(1, status);
                notifyStatus(2, status);
            }
        });
    }

    /** No frames are drawn, so the animation lands at once, as setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        mMaxZoom = max;
        mMinZoom = min;
        mStatus = new MapStatus(mStatus.target, clamp(mStatus.zoom));
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    /**
     * Only stored here and never read; Baidu's map draws this position when my-location is
     * enabled.
     */
    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mLoadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mTouchListener = listener;
    }

    /**
     * Stored but never called in this stub, since no marker exists; Baidu's map calls it when a
     * marker is tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    private float clamp(float zoom) {
        return Math.max(mMinZoom, Math.min(mMaxZoom, zoom));
    }

    /** Tells the status listener: 0 start, 1 change, 2 finish. */
    void notifyStatus(int stage, MapStatus status) {
        OnMapStatusChangeListener listener = mStatusListener;
        if (listener == null) {
            return;
        }
        if (stage == 0) {
            listener.onMapStatusChangeStart(status);
        } else if (stage == 1) {
            listener.onMapStatusChange(status);
        } else {
            listener.onMapStatusChangeFinish(status);
        }
    }

    /**
     * The point dx, dy pixels from the centre. At level 18 a pixel spans one metre of Baidu's
     * Mercator, each level out doubles it; a Mercator metre north is cos(latitude) real metres.
     */
    LatLng pointAt(float dx, float dy) {
        double degrees = Math.pow(2, 18 - mStatus.zoom) / METRES_PER_DEGREE;
        LatLng c = mStatus.target;
        return new LatLng(c.latitude - dy * degrees * Math.cos(Math.toRadians(c.latitude)),
                c.longitude + dx * degrees);
    }

    /** A drag by dx, dy pixels moves the centre the other way. */
    void pan(float dx, float dy) {
        mStatus = new MapStatus(pointAt(-dx, -dy), mStatus.zoom);
        notifyStatus(1, mStatus);
    }

    /** The view was laid out: the map is loaded, once. */
    void loaded() {
        if (!mLoaded) {
            mLoaded = true;
            if (mLoadedCallback != null) {
                mLoadedCallback.onMapLoaded();
            }
        }
    }

    void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mLoadedCallback = null;
        mStatusListener = null;
        mClickListener = null;
        mTouchListener = null;
        mMarkerClickListener = null;
    }
}
