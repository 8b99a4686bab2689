/*
 * Wraps the Baidu map, location and search SDKs in one object that reports every outcome to a
 * single BdMapListener. The constructor sets up the map view and wires its load, status-change,
 * touch, tap and marker handlers; each finished map move reverse geocodes the new centre, and a
 * successful result is kept for double-tap zooming. Device location runs in two stages:
 * requestDeviceLocation starts a lazily built LocationClient, the fix is handled on the UI thread,
 * and that fix is then reverse geocoded into city and address data stored in LastLocationSession.
 * MyLocationListener's flags and request code are state that both stages share, and unInit
 * releases everything, so nothing else may be called after it.
 */
package com.belsaren.bang.bdmap;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.NumberUtil;
import com.belsaren.bang.util.ThreadUtil;
import com.belsaren.bang.util.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 对baidu sdk 进行封装的类
 */
public class BdMapManager {

    /**
     * Request code that the no-argument requestDeviceLocation passes through to the listener's
     * device-location callbacks.
     */
    public static final int DEVICE_LOCATION_REQ_FOR_DEFAULT = 999;
    private Context mContext;

    public TextureMapView mMapView;

    private BdMapListener mListener;

    public BaiduMap mBaiduMap;

    /**
     * Read only once, when the map finishes loading; it must be set before then, or the scale
     * control is never shown.
     */
    public Point mScaleControlPosition = null;

    /**
     * Holds each POI search that has been started and has not yet answered; the search's own
     * callback removes and destroys it.
     */
    private ArrayList<PoiSearch> mPoiSearchArray = new ArrayList<>();

    private GeoCoder mQueryGeoCoder;
    private ReverseGeoCodeOption mQueryReverseGeoCodeOption;
    private MyQueryGeoResultListener mQueryGeoResultListener;

    private MyMapViewListener mMapViewListener = null;

    private GestureDetector mMapGestureDetector;
    private BaiduMap.OnMarkerClickListener mNearbyProClickListener;

    private ReverseGeoCodeOption mMapReverseGeoCodeOption;
    private GeoCoder mMapGeoCoder;
    private MyMapGeoResultListener mMapGeoResultListener = null;

    private boolean hasDrag = false;

    private LocationClient mLocationClient = null;
    private MyLocationListener mLocationListener = null;

    /**
     * 执行定位之后的 地理反编译 对象
     */
    private GeoCoder mLocationGeoCoder;
    /** 地理反编译 参数 */
    private ReverseGeoCodeOption mLocationReverseGeoCodeOption;
    /** 地理反编译 监听 */
    private MyLocationGeoResultListener mLocationGeoResultListener = null;

    /**
     * Stays null until a reverse geocode of the map centre succeeds; onDoubleTap zooms only once
     * it is set.
     */
    private LatLng mLastMapCenterLatLng;

    /** --------------------------------------------------------------------------------------------
     *  Public Method
     *  --------------------------------------------------------------------------------------------*/

    /** 构造函数 */
    public BdMapManager(Context context, TextureMapView mapView, BdMapListener listener) {
        // A null mapView leaves mBaiduMap null and registers no map listeners, so every later
        // method that touches the map needs a non-null view.
        this.mContext = context;
        this.mMapView = mapView;
        //-- 初始化地图参数
        if (this.mMapView != null) {
            this.mBaiduMap = this.mMapView.getMap();
            // Tilt, rotation and the compass are turned off, so the map stays flat and north-up
            // and only pans and zooms.
            this.mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
            this.mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
            this.mBaiduMap.getUiSettings().setCompassEnabled(false);
            //-- 地图手势监听
            this.initMapTouchDetector();
            //-- 获取 地理反编译的查询对象
            this.initMapGeoCoder();
            //-- 初始化地图的相关监听
            this.initBaiduMapAllListener();
        }
        // No centre is known until the first map reverse geocode returns.
        this.mLastMapCenterLatLng = null;

        if (listener != null) {
            this.mListener = listener;
        }
    }

    public void requestChangeMapLocation(LatLng toLatLng) {
        // Uses zoom level 17 when the caller gives no zoom.
        this.requestChangeMapLocation(toLatLng, 17);
    }

    public void requestChangeMapLocation(LatLng toLatLng, int toZoom) {
        MapStatusUpdate mpu = null;
        // -999 means keep the current zoom: only the centre is changed. Any other value also sets
        // the zoom, e.g. (latLng, 15) moves the map to latLng at level 15.
        if (toZoom != -999) {
            mpu = MapStatusUpdateFactory.newLatLngZoom(toLatLng, toZoom);
        } else {
            mpu = MapStatusUpdateFactory.newLatLng(toLatLng);
        }
        // Animates rather than jumping, with 1000 as the duration argument.
        this.mBaiduMap.animateMapStatus(mpu, 1000);
    }

    public boolean wasTheMapOnceDragged() {
        // Set by the gesture detector's onScroll and never cleared in this class, so once it is
        // true it stays true for this manager's life.
        return hasDrag;
    }

    public MapStatus getMapStatus() {
        return this.mBaiduMap.getMapStatus();
    }

    /** 设置是否可以滚动地图 */
    public void setMapScrollGesturesEnabled(boolean mapScrollGesturesEnabled) {
        this.getBaiduMap().getUiSettings().setScrollGesturesEnabled(mapScrollGesturesEnabled);
    }

    public void onResumeBDMap() {
        this.mMapView.onResume();
    }
    public void onPauseBDMap() {
        this.mMapView.onPause();
    }

    /**
     * False until the first location request, because the client and its listener are created
     * lazily by getLocationClient.
     */
    public boolean isDoingRequestDeviceLocation() {
        if (this.mLocationClient == null) {
            return false;
        }

        // mLocationListener is set together with mLocationClient and cleared together with it, so
        // it is non-null here.
        if (this.mLocationListener.isDoingLocation) {
            return true;
        }
        // A request counts as busy until the reverse geocode of the fix has also finished, not
        // only until the fix arrives.
        if (this.mLocationListener.isDoingReverseGeo) {
            return true;
        }
        return false;
    }

    /**
     * 请求 获取设备位置
     */
    public void requestDeviceLocation(int requestCode) {
        LocationClient locationClient = this.getLocationClient();
        //-- 发起请求
        if (locationClient != null) {
            // A request already in flight is cancelled, and its flag cleared, before the client is
            // restarted.
            if (this.mLocationListener.isDoingLocation) {
                if (locationClient.isStarted()) {
                    locationClient.stop();
                }
                this.mLocationListener.isDoingLocation = false;
            }
            locationClient.start();
            locationClient.isStarted();
            // Only one request code is tracked, so a new request replaces the code of any earlier
            // one that has not answered yet.
            this.mLocationListener.curRequestCode = requestCode;
            // The flag is set before requestLocation, so that handleDeviceLoactionResult accepts
            // the fix this request produces.
            this.mLocationListener.isDoingLocation = true;
            locationClient.requestLocation();
        }
    }
    public void requestDeviceLocation() {
        this.requestDeviceLocation(DEVICE_LOCATION_REQ_FOR_DEFAULT);
    }

    /**
     * 根据地理坐标 获取 地址描述信息
     */
    public void queryAddressInfoOfLocation(LatLng locationLatLng) {
        // The query GeoCoder is created on first use and kept for later queries.
        if (this.mQueryGeoCoder == null) {
            this.initGeoCoder();
        }

        // The same option object is reused for every query, and its callback reports the location
        // the option holds when the result is handled. A second query made before the first
        // answers therefore changes the location reported for the first.
        this.mQueryReverseGeoCodeOption.location(locationLatLng);
        this.mQueryGeoCoder.reverseGeoCode(this.mQueryReverseGeoCodeOption);
    }

    public void searchPointOfInterestInCity(final String city, final String keyword) {
        // Asks for the first page, with up to 30 results per page.
        searchPointOfInterestInCity(city, keyword, 30);
    }

    public void searchPointOfInterestInCity(final String city, final String keyword, int pageCapacity) {
        // Each search gets its own PoiSearch, so several searches can run at once; each callback
        // below removes and destroys only its own instance.
        final PoiSearch onePoiSearch = PoiSearch.newInstance();
        onePoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(final PoiResult poiResult) {
                // The result is handled on the UI thread, and the search instance is destroyed
                // only after the listener has been called.
                UIThreadUtil.postTask(new Runnable() {
                    @Override
                    public void run() {
                        List<PoiInfo> poiInfos = poiResult.getAllPoi();
                        // getAllPoi can return null when nothing matches, and the listener always
                        // gets a non-null list, which may be empty.
                        if (poiInfos == null) {
                            poiInfos = new ArrayList<>();
                        }

                        for (PoiInfo item : poiInfos) {
                            System.err.println(item.address + " -- " + item.name);
                        }
                        if (mListener != null) {
                            mListener.onDidSearchPointOfInterestInCity(city, keyword, poiInfos);
                        }
                        mPoiSearchArray.remove(onePoiSearch);
                        onePoiSearch.destroy();
                    }
                });
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                // A detail result is not what a city search asks for, so it is reported as an
                // empty list; the search still ends and is released.
                if (mListener != null) {
                    List<PoiInfo> poiInfos = new ArrayList<>();
                    mListener.onDidSearchPointOfInterestInCity(city, keyword, poiInfos);
                }
                mPoiSearchArray.remove(onePoiSearch);
                onePoiSearch.destroy();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                if (mListener != null) {
                    List<PoiInfo> poiInfos = new ArrayList<>();
                    mListener.onDidSearchPointOfInterestInCity(city, keyword, poiInfos);
                }
                mPoiSearchArray.remove(onePoiSearch);
                onePoiSearch.destroy();
            }

            @Override
            public void onGetPoiIndoorResult (PoiIndoorResult poiIndoorResult) {
                if (mListener != null) {
                    List<PoiInfo> poiInfos = new ArrayList<>();
                    mListener.onDidSearchPointOfInterestInCity(city, keyword, poiInfos);
                }
                mPoiSearchArray.remove(onePoiSearch);
                onePoiSearch.destroy();
            }
        });
        // Kept in the list before the search starts, so the callback can always find it to remove.
        this.mPoiSearchArray.add(onePoiSearch);
        // Page numbers start at 0, so this asks for the first page.
        onePoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword).pageCapacity(pageCapacity).pageNum(0));
    }

    /**
     * 在退出 地图 页面的时候
     *  释放内部的各种资源
     */
    public void unInit() {
        //-- 先移除 回调监听 对象
        this.mListener = null;

        //-- 地理反编码 释放
        if (this.mQueryGeoCoder != null) {
            // The query listener is dropped along with its coder; initGeoCoder would build a new
            // one if queries were made again.
            this.mQueryGeoResultListener = null;
            this.mQueryGeoCoder.destroy();
            this.mQueryGeoCoder = null;
        }

        //-- 地图的销毁
        if (this.mMapView != null) {
            this.mMapView.onDestroy();
            this.mMapView = null;
        }

        //-- 地图 地理反编译
        if (this.mMapGeoCoder != null) {
            this.mMapGeoResultListener = null;
            this.mMapGeoCoder.destroy();
            this.mMapGeoCoder = null;
        }

        //-- 地图 回调监听
        if (this.mBaiduMap != null) {
            // After this block mBaiduMap is null, so the map methods, such as
            // requestChangeMapLocation, getMapStatus and the zoom setters, must not be called
            // after unInit.
            this.mBaiduMap.setOnMapLoadedCallback(null);
            this.mBaiduMap.setOnMapStatusChangeListener(null);
            this.mBaiduMap.setOnMapClickListener(null);
            this.mBaiduMap.setOnMapTouchListener(null);
            this.mBaiduMap.setOnMapClickListener(null);
            this.mMapGestureDetector = null;
            this.mNearbyProClickListener = null;
            this.mMapViewListener = null;
            this.mBaiduMap = null;
        }

        //-- 定位客户端对象
        if (this.mLocationClient != null) {
            // The client is stopped before its listener is unregistered, so no further fixes are
            // delivered to handleDeviceLoactionResult.
            this.mLocationClient.stop();
            this.mLocationClient.unRegisterLocationListener(this.mLocationListener);
            // With mLocationListener null, a reverse-geocode result that arrives later returns
            // early in MyLocationGeoResultListener.
            this.mLocationListener = null;
            this.mLocationClient = null;
        }

        //-- 执行定位之后的 地理反编译 回调接口
        if (this.mLocationGeoCoder != null) {
            this.mLocationGeoResultListener = null;
            this.mLocationGeoCoder.destroy();
            this.mLocationGeoCoder = null;
        }
    }

    /**
     * 获取最后一次生成 LatLng 对象的地图中心地理坐标，可能为空
     */
    private LatLng getLastMapCenterLatLng() {
        return this.mLastMapCenterLatLng;
    }

    /** --------------------------------------------------------------------------------------------
     *  Private Method
     *  --------------------------------------------------------------------------------------------*/

    /**
     * 获取定位客户端对象（不存在时创建并初始化）
     */
    private LocationClient getLocationClient() {
        // Client, listener, options and the location GeoCoder are all built together on first use,
        // so a fix always has a coder ready for its reverse geocode.
        if (this.mLocationClient == null) {
            this.mLocationClient = new LocationClient(this.mContext);
            this.mLocationListener = new MyLocationListener();
            this.mLocationClient.registerLocationListener(this.mLocationListener);
            LocationClientOption option = new LocationClientOption();
            //-- 定位模式：高精度
            option.setLocationMode(LocationClientOption.LocationMode. Hight_Accuracy);

            //-- 返回经纬度坐标类型：bd09ll（百度经纬度坐标）
            option.setCoorType("bd09ll");

            //-- 设置为0，代表单次定位
            option.setScanSpan(0);

            //-- 使用gps
            option.setOpenGps(true);

            //-- 当GPS有效时按照1S/1次频率输出GPS结果
            option.setLocationNotify(true);

            //-- 需要得到地址信息
            option.setIsNeedAddress(true);

            //-- 需要位置语义化结果
            option.setIsNeedLocationDescribe(true);

            //-- 需要周边 POI 列表
             option.setIsNeedLocationPoiList(true);

            option.setIgnoreKillProcess(false);

            option.SetIgnoreCacheException(false);

            option.setEnableSimulateGps(false);

            // Options are applied once, when the client is created; later requests reuse them.
            this.mLocationClient.setLocOption(option);

            //-- 初始化定位结果地理反编译回调接口
            this.initLocationGeoCoder();
        }
        return this.mLocationClient;
    }

    /**
     * 初始化 地图的 相关的 监听
     */
    private void initBaiduMapAllListener() {
        //-- 地图加载完毕 之后 的回调监听
        this.mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                System.out.println("``````百度地图初始化成功");
                //-- 修正处理地图的 scale 的位置
                if (mScaleControlPosition != null) {
                    // A new Point is built from the stored coordinates instead of passing the
                    // field's own object.
                    mMapView.showScaleControl(true);
                    mMapView.setScaleControlPosition(new Point(mScaleControlPosition.x, mScaleControlPosition.y));
                }
            }
        });
        //-- 地图 状态改变 监听
        this.mMapViewListener = new MyMapViewListener();
        // The listener is kept in a field so unInit can drop it.
        this.mBaiduMap.setOnMapStatusChangeListener(this.mMapViewListener);
        //-- 地图 点击的监听
        this.mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });
        this.mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            // The gesture detector is fed a copy of the event on the UI thread; if unInit() has
            // cleared mMapGestureDetector by then, the copy is only recycled.
            public void onTouch(final MotionEvent motionEvent) {
                final MotionEvent eventCopy = MotionEvent.obtain(motionEvent);
                UIThreadUtil.postTask(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("setOnMapTouchListener===>>");
                        GestureDetector detector = mMapGestureDetector;
                        if (detector != null) {
                            detector.onTouchEvent(eventCopy);
                        }
                        eventCopy.recycle();
                    }
                });
            }
        });
        //-- 点击地图上各种类型的 Marker 时触发的回调接口
        this.mNearbyProClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only logs when not on the UI thread; the callback runs either way.
                if (!ThreadUtil.isCurrentThreadUIThread()) {
                    LogUtil.d("onMarkerClick(Marker marker) 不在主线程");
                }
                // Returns true, consuming the click, only when a listener handles it; otherwise
                // false lets the map do its default marker handling.
                if (mListener != null) {
                    mListener.onClickProfessionalMarker(marker);
                    return true;
                }
                return false;
            }
        };
        this.mBaiduMap.setOnMarkerClickListener(this.mNearbyProClickListener);
        //-- 地图层级
        this.setDefaultZoomLevel();

    }

    /**
     * 重置 默认的 地图显示层级（13 到 21）
     */
    public void setDefaultZoomLevel() {
        // The SDK call takes the maximum level first, then the minimum, so zoom is limited to
        // levels 13 through 21.
        this.mBaiduMap.setMaxAndMinZoomLevel(21, 13);
    }

    /**
     * 重置 地图显示的 最小显示层级（最大层级为 21）<br/>;
     * 该方法需要在 地图初始化之后才开始使用;
     */
    public void setMinZoomLevel(float minZoomLevel) {
        // Only the lower limit can be changed; the upper limit stays at 21, e.g.
        // setMinZoomLevel(10) allows levels 10 to 21.
        this.mBaiduMap.setMaxAndMinZoomLevel(21, minZoomLevel);
    }

    /**
     * 更新 记录的 地图中心地址信息
     */
    private void updateLastMapCenterLatLng(LatLng latLng) {
        this.mLastMapCenterLatLng = latLng;
    }

    /**
     * 定位结果返回回调接口
     */
    private void handleDeviceLoactionResult(BDLocation bdLocation) {
        // Runs on the UI thread, posted by MyLocationListener.onReceiveLocation.
        LogUtil.d("handleDeviceLoactionResult===>>");
        //-- 先停掉 定位服务
        if (this.mLocationClient == null) {
            // After unInit the client is null and late results are dropped.
            return;
        }
        // The client is stopped before any check, so it stops even for a result that is then
        // ignored.
        this.mLocationClient.stop();
        //-- 当前不在定位中，忽略该结果
        if (this.mLocationListener.isDoingLocation == false) {
            return;
        }
        // Cleared before the checks below, so a failed fix also ends the request.
        this.mLocationListener.isDoingLocation = false;
        if (bdLocation == null) {
            if (mListener != null) {
                mListener.onFailToGetDeviceLocation("无法获取当前定位", mLocationListener.curRequestCode);
            }
            return;
        }
        //-- 解析提取坐标
        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        // A fix at about (0, 0) is how a position that could not be found shows up, so it is
        // reported as a failure rather than as a location.
        if (isEmptyValueLatLng(latLng)) {
            if (mListener != null) {
                mListener.onFailToGetDeviceLocation("无法获取当前定位", mLocationListener.curRequestCode);
            }
            return;
        }
        //-- 回调
        if (mListener != null) {
            // The device location callback comes before the reverse geocode starts; address
            // details come later through onDidGetAddressInfoAfterDeviceLocation or its failure
            // callback.
            mListener.onDidGetDeviceLocation(latLng, this.mLocationListener.curRequestCode);
        }

        //-- 更新 地图 的 当前位置 点的信息
        this.updateDeviceLoactionAnnotation(bdLocation);

        //-- 请求 地图 的 地理反编码...
        this.mLocationListener.isDoingReverseGeo = true;
        this.reqReverseGeoCodeForLocation(latLng);
    }

    /**
     * 判断传入的 LatLng 是否是空
     */
    public static boolean isEmptyValueLatLng(LatLng latLng) {
        // Each coordinate is passed through NumberUtil.cutToRequiredNumberAfterPoint with 5, and
        // the point counts as empty only when both results are within 0.0001 of zero. For example
        // (39.9, 0.0) is not empty, because the latitude is far from zero.
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        double cutLat = NumberUtil.cutToRequiredNumberAfterPoint(latitude, 5);
        double cutLng = NumberUtil.cutToRequiredNumberAfterPoint(longitude, 5);
        return (Math.abs(cutLat - 0) < 0.0001 && Math.abs(cutLng - 0) < 0.0001);
    }

    /** 初始化地理反编译对象 */
    private GeoCoder initGeoCoder() {
        // Creates a new coder each time it runs, but queryAddressInfoOfLocation runs it only while
        // mQueryGeoCoder is null.
        this.mQueryGeoCoder = GeoCoder.newInstance();
        // An existing result listener is kept and attached to the new coder.
        if (this.mQueryGeoResultListener == null) {
            this.mQueryGeoResultListener = new MyQueryGeoResultListener();
        }
        this.mQueryGeoCoder.setOnGetGeoCodeResultListener(this.mQueryGeoResultListener);

        this.mQueryReverseGeoCodeOption = new ReverseGeoCodeOption();

        return this.mQueryGeoCoder;
    }

    private GeoCoder initMapGeoCoder() {
        // Runs once, from the constructor; unInit nulls the coder, and reqReverseGeoCodeForMap
        // depends on it being set.
        this.mMapGeoCoder = GeoCoder.newInstance();
        if (this.mMapGeoResultListener == null) {
            this.mMapGeoResultListener = new MyMapGeoResultListener();
        }
        this.mMapGeoCoder.setOnGetGeoCodeResultListener(this.mMapGeoResultListener);

        this.mMapReverseGeoCodeOption = new ReverseGeoCodeOption();

        return this.mMapGeoCoder;
    }

    /** 初始化 执行定位之后的 地理反编译 回调接口 */
    private GeoCoder initLocationGeoCoder() {
        // Runs only from getLocationClient, so this coder exists exactly when the location client
        // does.
        this.mLocationGeoCoder = GeoCoder.newInstance();
        if (this.mLocationGeoResultListener == null) {
            this.mLocationGeoResultListener = new MyLocationGeoResultListener();
        }
        this.mLocationGeoCoder.setOnGetGeoCodeResultListener(this.mLocationGeoResultListener);

        this.mLocationReverseGeoCodeOption = new ReverseGeoCodeOption();

        return this.mLocationGeoCoder;
    }

    /** 更新 地图上定位中心点的 覆盖物 */
    private void updateDeviceLoactionAnnotation(BDLocation location) {
        if (location != null) {
            // The accuracy is set to 0 rather than the fix's own value; direction is taken from
            // the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .direction(location.getDirection()).build();
            if (this.mBaiduMap != null) {
                // The my-location layer is turned on the first time a fix is shown.
                this.mBaiduMap.setMyLocationEnabled(true);
                this.mBaiduMap.setMyLocationData(locData);
            }
        }
    }

    private BaiduMap getBaiduMap() {
        return this.mBaiduMap;
    }

    private void initMapTouchDetector() {
        // Fed only from the map touch listener, which posts copies of touch events to the UI
        // thread.
        this.mMapGestureDetector = new GestureDetector(this.mContext, new MyMapGestureDetector());
    }

    /** --------------------------------------------------------------------------------------------
     *  Public Method
     *  --------------------------------------------------------------------------------------------*/

    /** 根据地图中心的位置，反编译出该处的真实地理名称 */
    public void reqReverseGeoCodeForMap(LatLng centerLatLng) {
        // The requested centre is stored on the shared listener, so the success callback can
        // report the centre that was asked for and not only the result's own location.
        this.mMapGeoResultListener.mapCenterLocation = centerLatLng;
        // Like the query option, this option object is reused by every map-centre request.
        this.mMapReverseGeoCodeOption.location(centerLatLng);
        this.mMapGeoCoder.reverseGeoCode(this.mMapReverseGeoCodeOption);
    }

    private void reqReverseGeoCodeForLocation(LatLng centerLatLng) {
        // Called only from handleDeviceLoactionResult, after getLocationClient has created
        // mLocationGeoCoder.
        this.mLocationReverseGeoCodeOption.location(centerLatLng);
        this.mLocationGeoCoder.reverseGeoCode(this.mLocationReverseGeoCodeOption);
    }

    /** --------------------------------------------------------------------------------------------
     *  Inner Class
     *  --------------------------------------------------------------------------------------------*/

    /**
     * 对地理反编译查询的 回调处理
     */
    private class MyQueryGeoResultListener implements OnGetGeoCoderResultListener {
        //-- 地理编码查询回调
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }
        //-- 地理反编译查询回调
        @Override
        public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
            // The SDK callback is moved to the UI thread before the listener is called.
            UIThreadUtil.postTask(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(" 地理反编码结果返回了 ");
                    // Success needs a non-null result with NO_ERROR; anything else goes to the
                    // failure callback.
                    if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        //-- 地址转换成功，可进行后续业务处理
                        LogUtil.d("地理位置  " + reverseGeoCodeResult.getAddress() + "--" + reverseGeoCodeResult.getSematicDescription());

                        if (mListener != null) {
                            // The location reported is the one in the shared query option when
                            // this runs, not one saved with the request.
                            mListener.onDidQueryAddressInfoOfLocation(reverseGeoCodeResult, mQueryReverseGeoCodeOption.getLocation());
                        }
                    } else {
                        //-- 地址转换失败
                        if (mListener != null) {
                            mListener.onFailToQueryAddressInfoOfLocation(mQueryReverseGeoCodeOption.getLocation());
                        }
                    }
                }
            });
        }
    }

    /**
     * 对地图 地理反编译查询的 回调处理
     */
    private class MyMapGeoResultListener implements OnGetGeoCoderResultListener {
        //-- 地理编码查询回调
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }
        /**
         * Written by reqReverseGeoCodeForMap before each request; one field serves all map-centre
         * requests.
         */
        public LatLng mapCenterLocation;
        //-- 地理反编译查询回调
        @Override
        public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
            // Read when the SDK answers, before the task is posted, so the task uses the centre
            // stored at that moment.
            final LatLng loc = this.mapCenterLocation;
            UIThreadUtil.postTask(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(" 地理反编码结果返回了 ");
                    if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        //-- 更新 地图中心 的地理位置信息...
                        updateLastMapCenterLatLng(reverseGeoCodeResult.getLocation());
                        //-- 地址转换成功，可进行后续业务处理
                        LogUtil.d("地理位置  " + reverseGeoCodeResult.getAddress() + "--" + reverseGeoCodeResult.getSematicDescription());

                        if (mListener != null) {
                            mListener.onDidGetAddressInfoAfterMapStatusChange(reverseGeoCodeResult, loc);
                        }
                    } else {
                        //-- 地址转换失败
                        if (mListener != null) {
                            // A failure leaves the remembered centre unchanged.
                            mListener.onFailToGetAddressInfoAfterMapStatusChange("无法获取当前的地理位置");
                        }
                    }
                }
            });

        }
    }

    /** 地图 手势监听 */
    private class MyMapGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!ThreadUtil.isCurrentThreadUIThread()) {
                LogUtil.d("onSingleTapConfirmed(MotionEvent e) 不在主线程");
            }
            // onSingleTapConfirmed fires only once the tap cannot be part of a double tap, so a
            // double tap never also reports a map click.
            if (mListener != null) {
                mListener.onClickMap();
            }
            return super.onSingleTapConfirmed(e);
        }

        public boolean onDoubleTap(MotionEvent e) {
            if (!ThreadUtil.isCurrentThreadUIThread()) {
                LogUtil.d("onDoubleTap(MotionEvent e) 不在主线程");
            }
            // 在地图进行双击的时候，需要主动 将地图 中心点强制设置定位在当前拖动浏览后的地图中心点。另外，需要将地图的 放大 setting 设置
            if (BdMapManager.this.getLastMapCenterLatLng() != null) {
                BdMapManager.this.mBaiduMap.getUiSettings().setZoomGesturesEnabled(true);
                // Zooms one level in around the remembered centre, e.g. zoom 15 becomes 16 centred
                // on that point; setMapStatus applies it without animation.
                MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(BdMapManager.this.getLastMapCenterLatLng(),
                        BdMapManager.this.mBaiduMap.getMapStatus().zoom + 1);
                BdMapManager.this.mBaiduMap.setMapStatus(mapStatus);
            }
            return super.onDoubleTap(e);
        }

        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
            // Any scroll marks the map as dragged; returning false leaves the event unconsumed.
            hasDrag = true;
            return false;
        }
    }

    /** 地图 属性变化 监听 */
    private class MyMapViewListener implements BaiduMap.OnMapStatusChangeListener {

        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        //-- 地图开始发生转变
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            LogUtil.d("地图状态改变 开始");
            // Only the start is reported to the listener; the map status itself is not passed on.
            UIThreadUtil.postTask(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onDidBeginMapStatusChange();
                    }
                }
            });
        }

        //-- 地图转变结束
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // The target is read now, on the SDK's thread, so the posted task uses the status from
            // this event.
            final LatLng loc = mapStatus.target;
            LogUtil.d("地图状态改变 完毕" + "lat:" + loc.latitude + " lng:" + loc.longitude + " zoom:" + mapStatus.zoom);

            UIThreadUtil.postTask(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onDidEndMapStatusChange();
                    }

                    // Reverse geocoding happens by default; a listener can veto it for a given
                    // move by returning false.
                    boolean shouldReverseGeoCode = true;
                    if (mListener != null) {
                        shouldReverseGeoCode = mListener.onShouldReverseGeoCodeForMapStatusChange();
                    }
                    // The coder and its listener are nulled by unInit, so a move that ends during
                    // teardown skips the request.
                    if (shouldReverseGeoCode && mMapGeoCoder != null && mMapGeoResultListener != null) {
                        //-- 地图中心的 反地理编码 获取信息
                        reqReverseGeoCodeForMap(loc);
                    }
                }
            });

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
    }

    /**
     * 执行定位之后的 地理反编译 回调接口
     */
    private class MyLocationGeoResultListener implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Runs directly on the SDK's callback thread, not posted to the UI thread; a null
            // listener means unInit has run, and the result is dropped.
            if (mLocationListener == null) {
                return;
            }
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.getAddressDetail() != null) {
                //-- 地址转换成功，可进行后续业务处理
                ReverseGeoCodeResult.AddressComponent addressInfo = reverseGeoCodeResult.getAddressDetail();
                String city = addressInfo.city;
                // A result without a city counts as a failure, and the busy flag is still cleared.
                if (TextUtils.isEmpty(city)) {
                    LogUtil.d(" 获取当前设备所在位置 失败");
                    if (mListener != null) {
                        mListener.onFailToGetAddressInfoAfterDeviceLocation("无法获取当前的城市", mLocationListener.curRequestCode);
                    }
                    mLocationListener.isDoingReverseGeo = false;
                    return;
                }
                // Parts are joined with no separators, and empty parts are skipped; the street
                // number is added only when there is a street. For example, an empty country,
                // province "P", city "C", empty district, street "S" and number "9" give "PCS9".
                String address = "";
                if (!TextUtils.isEmpty(addressInfo.countryName)) {
                    address += addressInfo.countryName;
                }
                if (!TextUtils.isEmpty(addressInfo.province)) {
                    address += addressInfo.province;
                }
                address += addressInfo.city;
                if (!TextUtils.isEmpty(addressInfo.district)) {
                    address += addressInfo.district;
                }
                if (!TextUtils.isEmpty(addressInfo.street)) {
                    address += addressInfo.street;
                    if (!TextUtils.isEmpty(addressInfo.streetNumber)) {
                        address += addressInfo.streetNumber;
                    }
                }
                // The fix saved in onReceiveLocation is used, and the field is cleared so it is
                // not reused for a later result.
                LatLng deviceLatLng = mLocationListener.deviceLocation;
                mLocationListener.deviceLocation = null;
                //-- 设备 位置信息
                LastLocationSession.getInstance().setLatestDeviceCity(addressInfo.city);
                LastLocationSession.getInstance().setLatestDeviceLatLng(deviceLatLng);
                String cityCode = CityUtil.getCityCode(addressInfo.city);
                // A city with no code is stored as an empty string, never null.
                cityCode = TextUtils.isEmpty(cityCode) ? "" : cityCode;
                LastLocationSession.getInstance().setLatestDeviceCityCode(cityCode);
                LastLocationSession.getInstance().setLatestDeviceDistrict(addressInfo.district);
                LastLocationSession.getInstance().setLatestDeviceAddress(address);
                // Concatenating with "" turns the code into a string, whatever its value.
                String countryCode = addressInfo.countryCode + "";
                LastLocationSession.getInstance().setLatestDeviceCountryCode(countryCode);
                if (mListener != null) {
                    mListener.onDidGetAddressInfoAfterDeviceLocation(reverseGeoCodeResult, mLocationListener.curRequestCode);
                }
                // The busy flag is cleared after the listener call on success, and before
                // returning on each failure path, so every path ends the request.
                mLocationListener.isDoingReverseGeo = false;
            } else {
                if (mListener != null) {
                    mListener.onFailToGetAddressInfoAfterDeviceLocation("无法获取当前的地址信息", mLocationListener.curRequestCode);
                }
                mLocationListener.isDoingReverseGeo = false;
            }
        }

    }

    /** 执行定位 的 回调接口 */
    private class MyLocationListener implements BDLocationListener {
        /**
         * Written on receipt of a fix and read and cleared by MyLocationGeoResultListener after
         * the reverse geocode.
         */
        public LatLng deviceLocation;
        /**
         * Echoed back in every device-location and device-address callback, and overwritten by
         * each requestDeviceLocation.
         */
        public int curRequestCode = 0;
        /**
         * Set in requestDeviceLocation and cleared in handleDeviceLoactionResult; a result that
         * arrives while it is false is ignored.
         */
        public boolean isDoingLocation = false;
        public boolean isDoingReverseGeo = false;
        @Override
        public void onReceiveLocation(final BDLocation bdLocation) {
            // The coordinates are saved as soon as the fix arrives, before the rest of the
            // handling is posted to the UI thread.
            this.deviceLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            UIThreadUtil.postTask(new Runnable() {
                @Override
                public void run() {
                    handleDeviceLoactionResult(bdLocation);
                }
            });
        }
    }

}
