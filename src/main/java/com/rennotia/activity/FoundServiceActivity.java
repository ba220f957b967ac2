/*
 * Shows the user's current location on a Baidu map, with its address, and offers two entries: a
 * store service screen, and a mobile service screen that receives the shown address. The view
 * fields are filled by the generated FoundServiceActivity$$ViewBinder, and initView uses them
 * directly, so binding must happen before it runs. onStart registers mListener with the app's
 * shared LocationService and starts it, and onStop releases both. On the first usable fix the
 * camera moves to it; every fix updates the address and redraws a single marker. The MapView
 * receives the activity's resume, pause and destroy calls.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.service.LocationService;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.talletia.business.util.BaiduLocationManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.talletia.business.base.BaseActivity;

//发现服务
public class FoundServiceActivity extends BaseActivity implements View.OnClickListener {

    private MapStatus mCurrentMapStatus;
    private BaiduMap baiduMap;
    private LocationService locationService;
    /**
     * Stays true until the first usable fix, so only that fix recenters the map and later fixes do
     * not pull the camera back after the user pans.
     */
    private boolean isFirst = true;

    ImageView iv_back_found;
    TextView tv_type_2_found;
    MapView map_view;
    TextView tv_address_found;
    TextView tv_call_service_car_found;
    LinearLayout ll_call_service_found;

    @Override
    public int getContentViewId() {
        return R.layout.activity_found_service;
    }

    @Override
    public void initView() {
        try {
            setColorTitleBar(R.color.white_color, true);
            initMap();

            iv_back_found.setOnClickListener(this);
            tv_type_2_found.setOnClickListener(this);
            tv_call_service_car_found.setOnClickListener(this);

        } catch (Exception e){

        }

    }

    /**
     * Hides the zoom buttons and scale bar, and disables the tilt (overlooking) and rotate
     * gestures.
     */
    private void initMap() {
        baiduMap = map_view.getMap();
        UiSettings uiSettings = baiduMap.getUiSettings();
        map_view.showZoomControls(false);
        map_view.showScaleControl(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back_found:
                finish();
                break;
            case R.id.tv_type_2_found:
                Intent intent = new Intent(this, StoreServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_call_service_car_found:
                Intent intent1 = new Intent(this, MobileServiceActivity.class);
                // Passes the address text as currently shown, which is only set once a location
                // fix has arrived.
                intent1.putExtra("address", tv_address_found.getText().toString());
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        if (map_view != null) {
            map_view.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        if (map_view != null) {
            map_view.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (map_view != null) {
            map_view.onDestroy();
        }
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A missing location or one that is not a successful fix is ignored, leaving the map,
            // marker and address as they were.
            if (!BaiduLocationManager.isFix(bdLocation)) {
                return;
            } else {
                Double latitude = bdLocation.getLatitude();
                Double longitude = bdLocation.getLongitude();
                LatLng point = new LatLng(latitude, longitude);
                if (isFirst) {
                    // Centers on the fix at zoom level 18 with an animated camera move.
                    mCurrentMapStatus = new MapStatus.Builder().target(point).zoom(18).build();
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));
                    isFirst = false;
                }
                tv_address_found.setText(bdLocation.getAddrStr());
                // The call-service row is shown only after a location has been received.
                ll_call_service_found.setVisibility(View.VISIBLE);
                //构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.position_map_icon_map_currentposition);
                MarkerOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap);
                //在地图上添加Marker，并显示
                baiduMap.clear();
                baiduMap.addOverlay(option);
            }
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
        }
    };

    @Override
    protected void onStop() {
        // Mirrors onStart: the listener registered and the service started there are released
        // here, so no fixes reach this activity while it is stopped.
        locationService.unregisterListener(mListener); // 注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The LocationService belongs to the App object and is shared, so it is fetched again on
        // every start.
        locationService = ((App) getApplication()).locationService;
        //registerListener注册监听函数
        locationService.registerListener(mListener);
        // Default options are applied before start so the service locates with them.
        LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

}
