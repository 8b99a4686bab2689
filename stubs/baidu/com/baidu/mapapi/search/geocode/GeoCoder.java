/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves. A reverse
 * geocode looks the point up in PoiData: the nearest place gives the address and its parts, the
 * places within 1 km (the real service's default radius) make the POI list. A point farther than
 * 50 km from every place is not found. Results reach the listener on the main thread.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private static final double POI_RADIUS = 1000;
    private static final int POI_LIMIT = 10;
    private static final double FAR = 50000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /**
     * The lookup finishes on the caller's thread before this returns, and only the delivery waits
     * for the main loop; Baidu's service answers from its servers.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = reverse(option.getLocation());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    private static ReverseGeoCodeResult reverse(LatLng point) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<PoiData.Place> places = PoiData.byDistance(point);
        if (places.isEmpty() || places.get(0).distanceTo(point) > FAR) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        PoiData.Place nearest = places.get(0);
        ReverseGeoCodeResult.AddressComponent parts = new ReverseGeoCodeResult.AddressComponent();
        parts.countryName = "中国";
        parts.countryCode = 0;
        parts.province = nearest.province;
        parts.city = nearest.city;
        parts.district = nearest.district;
        parts.street = nearest.street;
        parts.streetNumber = nearest.number;
        result.location = point;
        result.addressDetail = parts;
        result.cityCode = nearest.cityCode;
        result.address = nearest.fullAddress();
        result.sematicDescription = nearest.name + "附近" + Math.round(nearest.distanceTo(point)) + "米";
        List<PoiInfo> near = new ArrayList<>();
        for (PoiData.Place place : places) {
            if (near.size() == POI_LIMIT || place.distanceTo(point) > POI_RADIUS) {
                break;
            }
            near.add(place.toPoiInfo());
        }
        result.poiList = near;
        return result;
    }
}
