/*
 * Shows the user's current position on an embedded map and offers a button that passes the
 * resolved address to the mobile service screen. The location service runs from onStart to onStop.
 * While it runs it delivers fixes to mListener, which recentres the map on the first fix only,
 * writes the address text, reveals the call row and redraws a single position marker. onCreateView
 * keeps the inflated view across calls, and the MapView is driven through onResume, onPause and
 * onDetach so it follows the fragment's lifecycle.
 */
package com.rennotia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.rennotia.activity.MobileServiceActivity;

/**
 * 移动服务
 */
public class MobileServiceFragment extends Fragment implements View.OnClickListener {
    private MapView map_view;
    /**
     * Cached root view; once inflated, later onCreateView calls reuse it instead of inflating
     * again.
     */
    private View view;
    private BaiduMap baiduMap;
    /**
     * Zoom 18 status built from the first fix.
     */
    private MapStatus mCurrentMapStatus;
    /**
     * True until the first usable fix arrives; after that, location updates no longer move the
     * camera.
     */
    private boolean isFirst = true;
    /**
     * Fetched again from the App instance on every onStart.
     */
    private LocationService locationService;
    private TextView tv_address_found;
    private TextView tv_call_service_car_found;
    private LinearLayout ll_call_service_found;

    /**
     * 定位监听，有更新位置的时候，显示地址并在地图上标记当前位置
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix or one that is not a successful fix is skipped entirely, so the previous
            // address and marker stay visible.
            if (BaiduLocationManager.isFix(location)) {
                Double latitude = location.getLatitude(); //获取纬度信息
                Double longitude = location.getLongitude(); //获取经度信息
                LatLng latLng = new LatLng(latitude, longitude);
                // Only the first fix animates the camera to zoom 18 centred on it; later fixes
                // update the text and marker without moving the map.
                if (isFirst) {
                    mCurrentMapStatus = new MapStatus.Builder().target(latLng)
                            .zoom(18)
                            .build();
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));
                    isFirst = false;
                }
                tv_address_found.setText(location.getAddrStr());
                // Made visible once there is an address to pass on.
                ll_call_service_found.setVisibility(View.VISIBLE);

                BitmapDescriptor currentMarker = BitmapDescriptorFactory.fromResource(R.drawable.position_map_icon_map_currentposition);
                MarkerOptions options = new MarkerOptions().position(latLng).icon(currentMarker);
                // clear removes every overlay before the new marker is added, so only the latest
                // position is marked, and any other overlay on this map would be removed too.
                baiduMap.clear();
                baiduMap.addOverlay(options);

            }
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On repeat calls the cached view may still be attached to its previous container. A view
        // that has a parent cannot be added to a new one, so it is removed first. initView runs
        // only on the first inflation.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_mobile_service_layout, container, false);
            initView();
        }
        return view;
    }

    private void initView() {
        // baiduMap is assigned in initMap and mListener uses it; fixes cannot arrive earlier,
        // because location starts in onStart, which comes after onCreateView.
        try {
            map_view = view.findViewById(R.id.map_view);
            tv_address_found = view.findViewById(R.id.tv_address_found);
            tv_call_service_car_found = view.findViewById(R.id.tv_call_service_car_found);
            ll_call_service_found = view.findViewById(R.id.ll_call_service_found);
            initMap();
            tv_call_service_car_found.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the zoom and scale controls and turns off tilt and rotate gestures, which keeps the
     * map flat and unrotated.
     */
    private void initMap() {
        baiduMap = map_view.getMap();
        UiSettings uiSettings = baiduMap.getUiSettings();
        map_view.showZoomControls(false);
        map_view.showScaleControl(false);
        uiSettings.setOverlookingGesturesEnabled(false);//禁止俯仰
        uiSettings.setRotateGesturesEnabled(false);//禁止旋转
    }

    /**
     * Sets no arguments; all displayed state comes from location updates.
     */
    public static MobileServiceFragment newInstance() {
        return new MobileServiceFragment();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call_service_car_found:
                Intent intent = new Intent(getActivity(), MobileServiceActivity.class);
                // Passes whatever the address text currently shows, which is the address string of
                // the last accepted fix.
                intent.putExtra("address", tv_address_found.getText().toString());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在fragment执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        if (map_view != null) {
            // Forwarded only when the map was found; the null check covers an initView that failed
            // before map_view was assigned.
            map_view.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //在fragment执行onPause时执行mMapView.onPause()，实现地图生命周期管理
        if (map_view != null) {
            map_view.onPause();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //在fragment执行onDetach时执行mMapView.onDestroy()，实现地图生命周期管理
        if(map_view!=null){
            // Map resources are released only when the fragment detaches.
            map_view.onDestroy();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // -----------location config ------------
        locationService = ((App) getActivity().getApplication()).locationService;
        //获取locationservice实例
        locationService.registerListener(mListener);
        //注册监听
        LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // The listener is registered and the options set before start, so the first fix already
        // has a receiver.
        locationService.start();
    }

    @Override
    public void onStop() {
        // Unregisters and stops before super.onStop, in reverse of onStart, so no fix reaches
        // mListener while the fragment is stopped.
        locationService.unregisterListener(mListener);
        //注销掉监听
        locationService.stop();
        //停止定位服务
        super.onStop();
    }
}
