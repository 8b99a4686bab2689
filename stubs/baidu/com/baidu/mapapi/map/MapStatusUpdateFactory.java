/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: makes the map
 * status changes that BaiduMap.setMapStatus/animateMapStatus apply.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * This stub lacks Baidu's zoomIn, zoomOut and newMapStatus.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(latLng, Float.NaN);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(latLng, zoom);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom);
    }
}
