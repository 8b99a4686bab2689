/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves. A city
 * search lists the places of PoiData in that city whose name or address holds the keyword, the
 * asked page of them; none is RESULT_NOT_FOUND. Results reach the listener on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiData.Place> found = PoiData.search(option.mCity, option.mKeyword);
        int from = option.mPageNum * option.mPageCapacity;
        final PoiResult result = new PoiResult();
        if (from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.pois = new ArrayList<>();
            for (PoiData.Place place : found.subList(from, Math.min(found.size(), from + option.mPageCapacity))) {
                result.pois.add(place.toPoiInfo());
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        // Always true in this stub; the SDK's searchInCity returns false when the search could not
        // be started.
        return true;
    }

    public void destroy() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
