/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map view. It
 * draws nothing (no tiles, logo or controls; it keeps where they would go); it loads its BaiduMap
 * once laid out, hands every touch to the map's touch listener, pans the map centre on a drag
 * (status start, change per move, finish on release) and reports a tap as a map click.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class TextureMapView extends View {

    private final BaiduMap mMap = new BaiduMap();
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mDragging;

    private LogoPosition mLogoPosition = LogoPosition.logoPostionleftBottom;
    private boolean mScaleControlShown = true;
    private boolean mZoomControlsShown = true;
    private Point mScaleControlPosition;
    private Point mZoomControlsPosition;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** Nothing renders, so there is nothing to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.destroy();
    }

    public void setLogoPosition(LogoPosition position) {
        mLogoPosition = position;
    }

    public void showScaleControl(boolean show) {
        mScaleControlShown = show;
    }

    public void showZoomControls(boolean show) {
        mZoomControlsShown = show;
    }

    public void setScaleControlPosition(Point point) {
        mScaleControlPosition = point;
    }

    public void setZoomControlsPosition(Point point) {
        mZoomControlsPosition = point;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mMap.loaded();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BaiduMap.OnMapTouchListener touchListener = mMap.mTouchListener;
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mMap.mUiSettings.mScrollGestures
                        && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mMap.notifyStatus(0, mMap.getMapStatus());
                }
                if (mDragging) {
                    mMap.pan(x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    mMap.notifyStatus(2, mMap.getMapStatus());
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mMap.mClickListener != null) {
                    mMap.mClickListener.onMapClick(mMap.pointAt(x - getWidth() / 2f, y - getHeight() / 2f));
                }
                break;
            // Events for a second finger land here and are ignored, so there is no pinch zoom,
            // which Baidu's view offers.
            default:
                break;
        }
        return true;
    }
}
