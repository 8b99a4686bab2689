/*
 * Adapts BdMapListener callbacks onto a single LocationResultListener. Only three callbacks reach
 * that listener: the address lookup after device positioning, the positioning and address
 * failures, and the route-drawing failure. The rest only log or do nothing. A successful device
 * address lookup first stores position, address, city, city code and country code in
 * LastLocationSession, then calls success. The caller must interpret the Object arguments, since
 * success and the failure paths pass different types.
 */
package com.belsaren.bang.bdmap;

import android.content.Context;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belsaren.bang.util.LogUtil;

import java.util.List;

public class MyBdMapManagerListener implements BdMapListener {
    /**
     * Receives every forwarded result; a null listener would throw in the forwarding methods.
     */
    LocationResultListener mListener;

    public MyBdMapManagerListener(Context context, LocationResultListener listener) {
        super();
        // Only the listener is kept; the context argument is not stored.
        mListener = listener;
    }

    /**
     * 获取地址信息成功
     *
     * @param result
     */
    @Override
    public void onDidQueryAddressInfoOfLocation(ReverseGeoCodeResult result, LatLng newTarget) {
        LogUtil.d("onDidQueryAddressInfoOfLocation===>>");
    }

    /**
     * 获取地址信息失败
     *
     * @param newTarget
     */
    @Override
    public void onFailToQueryAddressInfoOfLocation(LatLng newTarget) {
        LogUtil.d("onFailToQueryAddressInfoOfLocation===>>");
    }

    /**
     * 开始拖动地图
     */
    @Override
    public void onDidBeginMapStatusChange() {
        LogUtil.d("onDidBeginMapStatusChange===>>");
    }

    /**
     * 拖动地图结束
     */
    @Override
    public void onDidEndMapStatusChange() {
        LogUtil.d("onDidEndMapStatusChange===>>");
    }

    @Override
    public boolean onShouldReverseGeoCodeForMapStatusChange() {
        // Always answers false when asked whether to reverse-geocode after a drag.
        return false;
    }

    /**
     * 拖动地图后获取地址详情信息成功
     *
     * @param result
     * @param newTarget
     */
    @Override
    public void onDidGetAddressInfoAfterMapStatusChange(ReverseGeoCodeResult result, LatLng newTarget) {
        LogUtil.d("onDidGetAddressInfoAfterMapStatusChange===>>");
    }

    /**
     * 拖动地图后获取地址详情信息失败
     */
    @Override
    public void onFailToGetAddressInfoAfterMapStatusChange(String newTarget) {
        LogUtil.d("onFailToGetAddressInfoAfterMapStatusChange===>>");

    }

    /**
     * 设备定位成功
     */
    @Override
    public void onDidGetDeviceLocation(LatLng location, int locationType) {

    }

    /**
     * 设备定位失败
     */
    @Override
    public void onFailToGetDeviceLocation(String error,int errorCode) {
       // A positioning failure goes through the address-failure path, so the listener gets
       // fail(error, errorCode) for either failure.
       onFailToGetAddressInfoAfterDeviceLocation(error,errorCode);
    }

    @Override
    public void onDidGetAddressInfoAfterDeviceLocation(ReverseGeoCodeResult result, int locationType) {
        // result must not be null, and its address detail must be present, because city and
        // country code are read from it.
        ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
        LatLng location = result.getLocation();
        LastLocationSession.getInstance().setLatestDeviceLatLng(location);
        LastLocationSession.getInstance().setLatestDeviceAddress(result.getAddress());
        LastLocationSession.getInstance().setLatestDeviceCity(addressComponent.city);
        // The concatenation turns the value into text, so the setter's null check never skips it;
        // a null value would be stored as "null".
        LastLocationSession.getInstance().setLatestDeviceCityCode(result.getCityCode()+"");
        LastLocationSession.getInstance().setLatestDeviceCountryCode(addressComponent.countryCode+"");
        // Passes the whole result first and its address component second; the listener must cast
        // them in that order.
        mListener.success(result,addressComponent);
    }

    /**
     * 设备定位后获取地址详情信息失败
     *
     * @param error
     */
    @Override
    public void onFailToGetAddressInfoAfterDeviceLocation(String error,int errorCode) {
        LogUtil.d("onFailToGetAddressInfoAfterDeviceLocation===>>"+error);
        // errorCode arrives boxed as an Integer in the second argument.
        mListener.fail(error,errorCode);
    }

    @Override
    public void onDidSearchPointOfInterestInCity(String cityId, String keyword, List<PoiInfo> poiInfoList) {
        LogUtil.d("onDidSearchPointOfInterestInCity===>>");
    }

    @Override
    public void onClickMap() {
        LogUtil.d("onClickMap===>>");
    }

    @Override
    public void onClickProfessionalMarker(Marker clickMarker) {
        LogUtil.d("onClickProfessionalMarker===>>");
    }

    @Override
    public void onFailToDrawRoutePlan() {
        LogUtil.d("onFailToDrawRoutePlan===>>");
        // Sends two empty strings, so here the second argument is a String, not the Integer sent
        // by the other failure path.
        mListener.fail("","");
    }
}
