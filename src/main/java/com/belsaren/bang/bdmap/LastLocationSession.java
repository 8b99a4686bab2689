/*
 * Process-wide singleton holding the last known location in two parallel groups. The device group
 * is filled from positioning, and the map group tracks the map's current position. A separate
 * bottom address is also kept. The city, city code, address and country-code setters ignore null,
 * so an earlier value survives a null update. The district, LatLng and bottom-address setters
 * store null as given. clear is the way to reset fields the null-ignoring setters cannot blank.
 * isLocationOutOfService is a stateless check on a city code string.
 */
package com.belsaren.bang.bdmap;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

public class LastLocationSession {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LastLocationSession sInstance = null;

    private String mLatestDeviceCity = null;
    private String mLatestDeviceCityCode = null;
    private String mLatestDeviceDistrict = null;
    private LatLng mLatestDeviceLatLng = null;
    private String mLatestDeviceAddress = null;
    private String mLatestDeviceCountryCode = null;

    private String mLatestMapCity = null;
    private String mLatestMapDistrict = null;
    private String mLatestMapCityCode = null;
    private LatLng mLatestMapLatLng = null;
    private String mLatestMapAddress = null;
    private String mLatestMapCountryCode = null;
    private String mapBottomAddress = null;

    /**
     * The unlocked check serves the common case; the check inside the lock stops two racing
     * threads from both creating an instance.
     */
    public static LastLocationSession getInstance() {
        if (null != sInstance) {
            return sInstance;
        }
        synchronized (LastLocationSession.class) {
            if (null != sInstance) {
                return sInstance;
            }
            sInstance = new LastLocationSession();
            return sInstance;
        }
    }

    public void setLatestDeviceCity(String cityName) {
        // A null city keeps the previous value; use clear to reset it.
        if (null == cityName) {
            return;
        }
        mLatestDeviceCity = cityName;
    }

    public String getLatestDeviceCity() {
        return mLatestDeviceCity;
    }

    public void setLatestDeviceCityCode(String cityCode) {
        if (null == cityCode) {
            return;
        }
        mLatestDeviceCityCode = cityCode;
    }

    public String getLatestDeviceCityCode() {
        return mLatestDeviceCityCode;
    }


    /**
     * Unlike the city setter, this accepts null and overwrites the stored value.
     */
    public void setLatestDeviceDistrict(String district) {
        mLatestDeviceDistrict = district;
    }

    public String getLatestDeviceDistrict() {
        return mLatestDeviceDistrict;
    }

    /**
     * Accepts null, so a caller can blank the device position directly.
     */
    public void setLatestDeviceLatLng(LatLng latLng) {
        mLatestDeviceLatLng = latLng;
    }

    public LatLng getLatestDeviceLatLng() {
        return mLatestDeviceLatLng;
    }
    public void setLatestDeviceAddress(String address) {
        if (null == address) {
            return;
        }

        mLatestDeviceAddress = address;
    }

    public String getLatestDeviceCountryCode() {
        return mLatestDeviceCountryCode;
    }

    public void setLatestDeviceCountryCode(String countryCode) {
        if (null == countryCode) {
            return;
        }
        mLatestDeviceCountryCode = countryCode;
    }

    public String getLatestDeviceAddress() {
        return mLatestDeviceAddress;
    }

    public void setLatestMapCity(String cityName) {
        if (null == cityName) {
            return;
        }
        mLatestMapCity = cityName;
    }

    public String getLatestMapCity() {
        return mLatestMapCity;
    }

    public void setLatestMapCityCode(String cityCode) {
        if (null == cityCode) {
            return;
        }
        mLatestMapCityCode = cityCode;
    }

    public String getLatestMapCityCode() {
        return mLatestMapCityCode;
    }

    /**
     * Accepts null, unlike the map city setter.
     */
    public void setLatestMapDistrict(String district) {
        mLatestMapDistrict = district;
    }

    public String getLatestMapDistrict() {
        return mLatestMapDistrict;
    }

    /**
     * Accepts null and overwrites the stored map position.
     */
    public void setLatestMapLatLng(LatLng latLng) {
        mLatestMapLatLng = latLng;
    }

    public LatLng getLatestMapLatLng() {
        return mLatestMapLatLng;
    }

    public void setLatestMapAddress(String address) {
        if (null == address) {
            return;
        }
        mLatestMapAddress = address;
    }

    public String getLatestMapAddress() {
        return mLatestMapAddress;
    }

    public String getLatestMapCountryCode() {
        return mLatestMapCountryCode;
    }

    public void setLatestMapCountryCode(String countryCode) {
        if (null == countryCode) {
            return;
        }
        mLatestMapCountryCode = countryCode;
    }

    /**
     * No null check, so passing null clears the bottom address.
     */
    public void setMapBottomAddress(String address) {
        mapBottomAddress = address;
    }

    public String getMapBottomAddress() {
        return mapBottomAddress;
    }

    /**
     * Resets the device and map fields listed here. Both district fields and the map LatLng keep
     * their values.
     */
    public void clear() {
        mLatestDeviceLatLng = null;
        mLatestDeviceCityCode = null;
        mLatestDeviceCity = null;
        mLatestDeviceAddress = null;
        mLatestDeviceCountryCode = null;
        mLatestMapAddress = null;
        mLatestMapCity = null;
        mLatestMapCity = null;
        mLatestMapCityCode = null;
        mLatestMapCountryCode = null;
        mapBottomAddress = null;
    }

    /**
     * Returns true for a null or empty code, false only for exactly "0", and true for any other
     * text. For example, "0" gives false and "131" gives true.
     */
    public static boolean isLocationOutOfService(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return true;
        }
        return !cityCode.equals("0");
    }
}
