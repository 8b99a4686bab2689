/*
 * Lets the user pick an address from a Baidu map or a keyword search, and returns it to the caller
 * as result extras. After location permission is granted, initLocation builds a BdMapManager with
 * MyBdMapListenner. Its reverse-geocode callbacks feed onProcessMapCenterAddress, which fills the
 * nearby list and sets mCityName and mCityCode. Typing in the search box swaps the map panel for
 * the search panel and reschedules mSearchRun, whose results arrive in
 * onDidSearchPointOfInterestInCity. Tapping a row in either list calls selectPos, which sets
 * RESULT_OK and finishes; a pick_city_over Rx message carrying a District moves the map to that
 * city.
 */
package com.belsaren.bang.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.NearbyPoiListAdapter;
import com.belsaren.bang.bdmap.BdMapListener;
import com.belsaren.bang.bdmap.BdMapManager;
import com.belsaren.bang.bdmap.CityUtil;
import com.belsaren.bang.bdmap.LastLocationSession;
import com.belsaren.bang.db.District;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.EditTextUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.PermissionUtils;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.ScreenUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class PickAddressActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText mSearchEdTxt;
    @BindView(R.id.locate_aready_iv)
    ImageView mBeginLocationImg;
    @BindView(R.id.locate_running_iv)
    GifImageView mLocationRunningImg;
    @BindView(R.id.poi_rcv)
    RecyclerView mPoiRcv;
    @BindView(R.id.poi_empty_tv)
    TextView mPoiEmptyTxt;
    @BindView(R.id.search_result_rcv)
    RecyclerView mSearchRcv;
    @BindView(R.id.search_empty_ll)
    LinearLayout mSearchEmptyLayout;


    @BindView(R.id.mapview)
    TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private boolean isLocationRunning = false;
    private UiSettings uiSettings;
    NearbyPoiListAdapter mPoiAdapter;
    NearbyPoiListAdapter mSearchResultAdapter;
    /**
     * Created only in initLocation, after location permission is granted, and null until then.
     * mSearchRun reaches it only once mCityName is set, which happens only from this manager's own
     * callbacks.
     */
    private BdMapManager mDdBdMapMgr;

    /**
     * Both are set in onProcessMapCenterAddress. They are null until the first reverse-geocode
     * result and become empty strings when a result has no address. mCityCode goes back to the
     * caller through selectPos, and mCityName scopes keyword searches.
     */
    private String mCityCode, mCityName;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pick_address;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Must run before anything reads the @BindView fields, which stay null until bound.
        ButterKnife.bind(this);

        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
        setRightTxtPadding(9,5 );
        setRightTxtSize(14);


        setTitle("");
        setLeftTxt("选择地址");
        getLeftTxt().getPaint().setFakeBoldText( true );
        getLeftTxt().setTextColor( getResources().getColor( R.color.color_4d4d4d ) );

        //限制最大输入字符个数
        EditTextUtil.setFilter( mSearchEdTxt,40 );

        //搜索周边地址列表
        mPoiAdapter = new NearbyPoiListAdapter (null);
        // Both adapters start without data: mPoiAdapter is filled by onProcessMapCenterAddress and
        // mSearchResultAdapter by onDidSearchPointOfInterestInCity.
        mPoiRcv.setAdapter(mPoiAdapter);
        //搜索到的列表
        mSearchResultAdapter = new NearbyPoiListAdapter( null );
        mSearchRcv.setAdapter( mSearchResultAdapter );

        initMapView();

        // On success initLocation creates the map manager and requests the device location. On
        // refusal a toast is shown and the activity finishes, so the screen is never used without
        // a manager built on this path.
        PermissionUtils.checkAndGetPermission( "android.permission.ACCESS_FINE_LOCATION", this, new PermissionUtils.PermissionGettingListener() {
            @Override
            public void onDidGetPermission() {
                initLocation();

            }

            @Override
            public void onFailToGetPermission() {
                ToastUtil.showToastCenter( "定位权限获取失败" );
                finish();
            }
        } );


    }


    @Override
    protected void onInitData() {

    }

    @Override
    protected void onInitListener() {
        // Only the left menu area is handled; taps on any other title-bar id are ignored.
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object tag) {
                if (id == R.id.left_menu_ll) {
                    finish();
                    return;
                }

            }
        });

        // Both lists send the tapped POI to selectPos, which ends the activity with it as the
        // result.
        mPoiAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PoiInfo poi = mPoiAdapter.getItem(position);
                selectPos( poi );
            }
        });

        mSearchResultAdapter.setOnItemClickListener( new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PoiInfo poi = mSearchResultAdapter.getItem(position);
                selectPos( poi );
            }
        } );
        //搜索事件
        mSearchEdTxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Text made only of spaces counts as empty and keeps the map panel. When text is
                // present the result list is shown first, and onDidSearchPointOfInterestInCity
                // switches to the empty layout if nothing comes back.
                if ( !TextUtils.isEmpty( mSearchEdTxt.getText().toString().trim() )){
                    //切换搜索界面
                    V.setGone( findViewById( R.id.map_rl ) );
                    V.setVisible( findViewById( R.id.search_rl ) );

                    //先显示搜索结果列表
                    V.setGone( mSearchEmptyLayout );
                    V.setVisible( mSearchRcv );

                }else{
                    //切换到地图查询界面
                    V.setVisible( findViewById( R.id.map_rl ) );
                    V.setGone( findViewById( R.id.search_rl ) );
                }

                // Removes any mSearchRun still queued on RunEnvUtil's main-thread handler, then
                // posts it with a 500 ms delay. The runnable reads the box's text when it runs,
                // not when it is posted.
                if ( RunEnvUtil.sHandlerInMainThread.hasCallbacks(mSearchRun) ){
                    RunEnvUtil.sHandlerInMainThread.removeCallbacks(mSearchRun);
                }

                UIThreadUtil.postTaskDelay( mSearchRun,500 );
            }
        } );


        mBeginLocationImg.setOnClickListener( mClick );
        findViewById( R.id.pick_city_ll ).setOnClickListener( mClick );
    }

    /**
     * Also posted after the box is cleared; the empty-keyword check then stops it from searching.
     */
    Runnable mSearchRun = new Runnable() {
        @Override
        public void run() {
            String keyword =  mSearchEdTxt.getText().toString().trim();
            //城市未解析出来前不搜索，解析完成后会按关键字再搜索
            if ( !TextUtils.isEmpty( keyword ) && mCityName != null ){
                // Every 市 character is stripped from the city name before it is passed as the
                // search city.
                mDdBdMapMgr.searchPointOfInterestInCity( mCityName.replace( "市","" ),keyword );
            }
        }
    };

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.pick_city_ll:
                    // Uses startActivity, not startActivityForResult, so a picked city is handled
                    // only through the pick_city_over message in onReceivedRx.
                    startActivity( new Intent( PickAddressActivity.this,PickCityAtivity.class ) );
                    return;
                case R.id.locate_aready_iv:
                    //切换为定位中状态
                    locationRunning();
                    // The running animation is shown before the permission check. MyBdMapListenner
                    // calls locationReady when a device location fails or its address result
                    // arrives.
                    PermissionUtils.checkAndGetPermission("android.permission.ACCESS_FINE_LOCATION", PickAddressActivity.this, new PermissionUtils.PermissionGettingListener() {
                        @Override
                        public void onDidGetPermission() {
                            // While the current manager reports a device location request in
                            // progress, nothing more is done. Otherwise initLocation replaces
                            // mDdBdMapMgr with a new manager and requests again.
                            if (mDdBdMapMgr.isDoingRequestDeviceLocation()) {
                                return;
                            }
                            initLocation();
                        }

                        @Override
                        public void onFailToGetPermission() {
                            ToastUtil.showToastCenter("定位权限获取失败");

                        }
                    });
                    return;
            }

        }
    };


    @Override
    protected void onReceivedRx(EventMsg msgData) {
        switch ( msgData.msgCode ){
            case RxMsgCode.pick_city_over:
                //城市变更
                District curDistrict = (District) msgData.msgObj;
                // A null District leaves the city label and the map unchanged.
                if ( curDistrict == null ){
                    return;
                }
                setTxtStr( R.id.current_city_tv,curDistrict.getName() );

                LatLng latLng = new LatLng( curDistrict.getLatitude(),curDistrict.getLongtitude() );
                //地图移动到所选城市
                mDdBdMapMgr.requestChangeMapLocation( latLng );
                break;
            default:
                break;
        }
    }


    //选中位置
    private void selectPos(PoiInfo poiInfo) {
        //带回位置信息
        Intent intent = new Intent();
        // address carries the POI's address and detail carries its name. city_code is whatever the
        // latest reverse-geocode result left, so it can be null or empty.
        intent.putExtra("address", poiInfo.address);
        intent.putExtra("detail", poiInfo.name);
        intent.putExtra("city_code", mCityCode);

        LatLng latLng = poiInfo.location;

        // Coordinates are sent as strings: a location of 30.5, 114.3 becomes "30.5" and "114.3",
        // and a POI without a location gets "0" for both.
        if (latLng != null) {
            intent.putExtra("lat", latLng.latitude + "");
            intent.putExtra("lng", latLng.longitude + "");
        }else{
            intent.putExtra("lat", "0");
            intent.putExtra("lng", "0");
        }

        intent.putExtra("zip_code", poiInfo.postCode);
        setResult(RESULT_OK, intent);
        finish();
    }



    /**
     * Hides the scale and zoom controls, moves the logo to the top right and keeps drag scrolling
     * on.
     */
    private void initMapView() {
        mMapView.setLogoPosition(LogoPosition.logoPostionRightTop);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

        mBaiduMap = mMapView.getMap();
        uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled( true );

        //地图加载完成
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                //更新缩放控件位置
                mMapView.setZoomControlsPosition(new Point(-ScreenUtil.dip2px(10), -ScreenUtil.dip2px(10)));
            }
        });

        //缩放级别15
        MapStatusUpdateFactory.zoomTo(15.0f);
    }

    /**
     * 初始化定位管理类并请求设备定位
     */
    private void initLocation() {
        //初始化定位管理类
        mDdBdMapMgr = new BdMapManager( ResUtil.getContext(), mMapView, new MyBdMapListenner() );
        //请求设备定位
        mDdBdMapMgr.requestDeviceLocation();
    }

    //定位动画回到定位完成状态
    private void locationReady(){
        // Only one of the static locate icon and the running GIF is visible at a time;
        // locationRunning does the reverse.
        V.setVisible( mBeginLocationImg );
        V.setGone( mLocationRunningImg );
    }

    //定位进行中状态
    private void locationRunning(){
        V.setGone( mBeginLocationImg );
        V.setVisible( mLocationRunningImg );
    }

    //处理地图中心地址
    private void onProcessMapCenterAddress(ReverseGeoCodeResult rst){
        // A null result empties the nearby list and shows the empty text, while the city fields
        // keep their old values.
        if ( rst != null ){


         List<PoiInfo> poiList = rst.getPoiList();
            // With a semantic description, a PoiInfo built from that description, the formatted
            // address and the result's location is inserted at index 0. For example, POIs [A, B]
            // become [description, A, B], and no POIs become [description].
            if ( !TextUtils.isEmpty( rst.getSematicDescription() ) ){
                if ( CollectionUtil.isEmptyList( poiList ) ){
                    poiList = new ArrayList<>();
                }

                PoiInfo info = new PoiInfo();
                info.name = rst.getSematicDescription();
                info.address = rst.getAddress();
                info.location = rst.getLocation();

                poiList.add( 0,info );
            }

            // An empty address sets both city fields to "", which is not null, so mSearchRun will
            // then search with an empty city. With an address but no address detail, mCityName
            // keeps its previous value and mCityCode is recomputed from it.
            if ( !TextUtils.isEmpty( rst.getAddress() )){
                ReverseGeoCodeResult.AddressComponent addressComponent = rst.getAddressDetail();
                if ( addressComponent != null ){
                    mCityName = addressComponent.city;
                }
                mCityCode = CityUtil.getCityCode( mCityName );
            }else{
                mCityCode = "";
                mCityName = "";
            }

            String keyword = mSearchEdTxt.getText().toString().trim();
            // With no keyword the nearby list is refreshed. With a keyword the nearby list is left
            // as it was, and the keyword is searched in the newly resolved city, with results
            // going to the search panel.
            if ( TextUtils.isEmpty( keyword ) ){

                if ( CollectionUtil.isEmptyList( poiList ) ){
                    //显示到达地址列表无数据 界面
                    V.setVisible( mPoiEmptyTxt );
                    V.setGone( mPoiRcv );
                }else{
                    //显示地址列表
                    V.setGone( mPoiEmptyTxt );
                    V.setVisible( mPoiRcv );
                }

                //更新地址列表
                mPoiAdapter.setNewData( poiList );
            }else{
                //根据关键字去搜索
                mDdBdMapMgr.searchPointOfInterestInCity( mCityName,keyword );
            }
        }else{
            //显示到达地址列表无数据 界面
            V.setVisible( mPoiEmptyTxt );
            V.setGone( mPoiRcv );

            mPoiAdapter.setNewData( null );
        }
    }



    /**
     * Receives the BdMapManager callbacks for this screen. Reverse-geocode results from an address
     * query, a map move or a device location all go through onProcessMapCenterAddress. Failures of
     * device location or its address reset the locate icon, and a failed address query shows a
     * toast; the other callbacks only log.
     */
    class MyBdMapListenner implements BdMapListener{

        @Override
        public void onDidQueryAddressInfoOfLocation(ReverseGeoCodeResult rst, LatLng latLng) {
            onProcessMapCenterAddress( rst );
            LogUtil.d( "onDidQueryAddressInfoOfLocation===>>" );
        }

        @Override
        public void onFailToQueryAddressInfoOfLocation(LatLng latLng) {
            ToastUtil.showToastCenter( "抱歉，未查询相关地址信息" );
            LogUtil.d( "onFailToQueryAddressInfoOfLocation===>>" );
        }
        @Override
        public void onClickMap() {
            LogUtil.d( "onClickMap===>>" );

        }

        @Override
        public void onDidBeginMapStatusChange() {
            LogUtil.d( "onDidBeginMapStatusChange===>>" );

        }

        @Override
        public void onDidEndMapStatusChange() {
            LogUtil.d( "onDidEndMapStatusChange===>>" );

        }

        @Override
        public boolean onShouldReverseGeoCodeForMapStatusChange() {
            LogUtil.d( "onShouldReverseGeoCodeForMapStatusChange===>>" );
            // Always true, so every map status change is answered with a yes to reverse geocoding.
            return true;
        }

        @Override
        public void onDidGetAddressInfoAfterMapStatusChange(ReverseGeoCodeResult rst, LatLng latLng) {
            onProcessMapCenterAddress( rst );
            LogUtil.d( "onDidGetAddressInfoAfterMapStatusChange===>>" );
        }

        @Override
        public void onFailToGetAddressInfoAfterMapStatusChange(String error) {
            LogUtil.d( "onFailToGetAddressInfoAfterMapStatusChange===>>" );
        }

        /**
         * Only logs; the screen changes when the address for the device location arrives.
         */
        @Override
        public void onDidGetDeviceLocation(LatLng latLng, int from) {
            LogUtil.d( "onDidGetDeviceLocation===>>" );

        }

        @Override
        public void onFailToGetDeviceLocation(String error, int from) {
            locationReady();
            ToastUtil.showToastCenter( error );
            LogUtil.d( "onFailToGetDeviceLocation===>>" );

        }

        @Override
        public void onDidGetAddressInfoAfterDeviceLocation(ReverseGeoCodeResult rst, int from) {
            LogUtil.d( "onDidGetAddressInfoAfterDeviceLocation===>>" );


            // The country check comes first. When LastLocationSession reports the country code, as
            // a string, out of service, the method returns after the toast, before locationReady
            // and before the list, map or city label change.
            ReverseGeoCodeResult.AddressComponent addr = rst.getAddressDetail();

            //如果当前位置不在服务地区
            if ( LastLocationSession.getInstance().isLocationOutOfService( addr.countryCode+"" ) ){
                //显示中国地区以外的提示
                ToastUtil.showToastCenter( "抱歉，目前我们只对中国地区提供服务" );
                return;
            }

            locationReady();
            onProcessMapCenterAddress( rst );

            //地图切换到当前定位位置
            LatLng latLng = LastLocationSession.getInstance().getLatestDeviceLatLng();
            if ( latLng != null ){
                mDdBdMapMgr.requestChangeMapLocation( latLng );
            }
            setTxtStr( R.id.current_city_tv,addr.city );
        }

        @Override
        public void onFailToGetAddressInfoAfterDeviceLocation(String error, int from) {
            locationReady();
            ToastUtil.showToastCenter( error );
            LogUtil.d( "onFailToGetAddressInfoAfterDeviceLocation===>>" );


        }



        @Override
        public void onClickProfessionalMarker(Marker marker) {
            LogUtil.d( "onClickProfessionalMarker===>>" );

        }

        @Override
        public void onFailToDrawRoutePlan() {
            LogUtil.d( "onFailToDrawRoutePlan===>>" );

        }

        @Override
        public void onDidSearchPointOfInterestInCity(String city, String keyword, List<PoiInfo> poiList) {
            LogUtil.d( "onDidSearchPointOfInterestInCity===>>" );

            // An empty result shows the empty layout. setList is called either way, so earlier
            // results are replaced.
            if ( CollectionUtil.isEmptyList( poiList ) ){
                //没有搜索到的地址
                //显示搜索空的界面
                V.setVisible( mSearchEmptyLayout );
                V.setGone( mSearchRcv );
            }else{
                //显示搜索结果界面
                V.setGone( mSearchEmptyLayout );
                V.setVisible( mSearchRcv );

            }
            //更新搜索结果
            mSearchResultAdapter.setList( poiList );
        }
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }
}
