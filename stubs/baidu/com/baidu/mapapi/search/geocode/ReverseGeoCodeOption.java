/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: the point a
 * reverse geocode asks about.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    private LatLng mLocation;

    public ReverseGeoCodeOption location(LatLng location) {
        mLocation = location;
        return this;
    }

    public LatLng getLocation() {
        return mLocation;
    }
}
