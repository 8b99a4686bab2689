/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the options
 * of a fix. They tune how the real SDK uses GPS, cell and Wi-Fi; the stand-in has one source (the
 * setting LocationClient.sDeviceLocation, already BD09LL) and gives one fix per request, so it
 * accepts them and needs none.
 */
package com.baidu.location;

/**
 * Every setter has an empty body here; Baidu's SDK uses these options to choose how it makes a
 * fix.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /**
     * Ignored here; Baidu's SDK repeats fixes at spans of 1000 ms or more.
     */
    public void setScanSpan(int scanSpan) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
