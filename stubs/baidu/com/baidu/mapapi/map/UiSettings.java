/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: which gestures the
 * map follows. The map view pans only while scroll gestures are on.
 */
package com.baidu.mapapi.map;

/**
 * Only the scroll flag is read here; Baidu's map follows all five.
 */
public class UiSettings {

    boolean mScrollGestures = true;
    boolean mZoomGestures = true;
    boolean mRotateGestures = true;
    boolean mOverlookingGestures = true;
    boolean mCompass = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        mScrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoomGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        mOverlookingGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompass = enabled;
    }
}
