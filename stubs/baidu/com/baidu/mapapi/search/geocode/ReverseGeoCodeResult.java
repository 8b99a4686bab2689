/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: what a
 * point is (address, its parts, the places around it), as GeoCoder finds it in PoiData.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Baidu's result also has getBusinessCircle, which this stub lacks.
 */
public class ReverseGeoCodeResult extends SearchResult {

    /** Parts of an address; countryCode 0 is China, as the real service gives it. */
    public static class AddressComponent {
        public String countryName;
        public int countryCode;
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    LatLng location;
    String address;
    String sematicDescription;
    int cityCode;
    AddressComponent addressDetail;
    List<PoiInfo> poiList;

    /** The point asked about. */
    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    /** Where the point is against the nearest place, e.g. "五一广场附近120米". */
    public String getSematicDescription() {
        return sematicDescription;
    }

    /** Baidu's code of the city (北京 131, 上海 289, 福州 300). */
    public int getCityCode() {
        return cityCode;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /** The places near the point, nearest first. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
