/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: one fix as
 * LocationClient reports it. A failed fix carries 4.9E-324 for both coordinates, as the real SDK's.
 */
package com.baidu.location;

public class BDLocation {

    private final double mLatitude;
    private final double mLongitude;

    BDLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** There is no compass on the host: the device faces north. */
    public float getDirection() {
        return 0f;
    }
}
