/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: a point of
 * interest as searches and reverse geocoding list it (from PoiData). Like the real service's, most
 * places have no post code.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Baidu's PoiInfo also has uid and phone number.
 */
public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public String postCode;
    public LatLng location;
}
