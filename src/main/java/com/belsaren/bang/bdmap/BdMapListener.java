/*
 * Callback contract for a map component. It reports device positioning, then the reverse-geocoded
 * address for that position. It also reports map drags, with an optional address lookup after each
 * one, direct address queries, POI searches within a city, clicks on the map and on markers, and
 * route-drawing failures.
 */
package com.belsaren.bang.bdmap;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

/**
 * Most success callbacks have a matching failure callback.
 * onShouldReverseGeoCodeForMapStatusChange is the only member that returns a value.
 */
public interface BdMapListener {

    /**
     * 设备定位成功
     */
    void onDidGetDeviceLocation(LatLng location, int locationType);

    /**
     * 设备定位失败
     */
    void onFailToGetDeviceLocation(String error,int errorCode);

    /**
     * 设备定位后获取地址详情信息成功
     */
    void onDidGetAddressInfoAfterDeviceLocation(ReverseGeoCodeResult result, int locationType);

    /**
     * 设备定位后获取地址详情信息失败
     */
    void onFailToGetAddressInfoAfterDeviceLocation(String error,int errorCode);

    /**
     * 拖动地图后是否需要进行反地理位置查询
     */
    boolean onShouldReverseGeoCodeForMapStatusChange();

    /**
     * 开始拖动地图
     */
    void onDidBeginMapStatusChange();

    /**
     * 拖动地图结束
     */
    void onDidEndMapStatusChange();

    /**
     * 拖动地图后获取地址详情信息成功
     */
    void onDidGetAddressInfoAfterMapStatusChange(ReverseGeoCodeResult result, LatLng newTarget);

    /**
     * 拖动地图后获取地址详情信息失败
     */
    void onFailToGetAddressInfoAfterMapStatusChange(String newTarget);

    /**
     * 获取地址信息成功
     */
    void onDidQueryAddressInfoOfLocation(ReverseGeoCodeResult result, LatLng newTarget);

    /**
     * 获取地址信息失败
     */
    void onFailToQueryAddressInfoOfLocation(LatLng newTarget);

    /**
     * 城市内兴趣点搜索结果
     */
    void onDidSearchPointOfInterestInCity(String cityId, String keyword,List<PoiInfo> poiInfoList);

    /**
     * 地图点击
     */
    void onClickMap();

    /**
     * marker点击
     */
    void onClickProfessionalMarker(Marker clickMarker);

    /**
     * 绘制规划路线失败
     */
    void onFailToDrawRoutePlan();


}
