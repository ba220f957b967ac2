/*
 * Lets the user pick an address on a map and returns it to the caller as an activity result.
 * Location fixes from the application's location service center the map, add a marker and start a
 * suggestion search. When the user pans the map, a reverse geocode fills the list with nearby
 * POIs, and typed text runs suggestion searches that fill the same list. Tapping an item stores it
 * in mPoiInfo and moves the map without a new lookup; mStatusChangeByItemClick guards this. The
 * confirm button then reverse-geocodes the center with a second geocoder, whose listener packs the
 * address into the result Intent and finishes.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.service.LocationService;
import com.melsaro.biz.widget.Tools;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.talletia.business.util.BaiduLocationManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.PoiItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseActivity implements View.OnClickListener,
        OnGetGeoCoderResultListener {

    /**
     * Radius passed to reverseRequest when collecting POIs around the map center.
     */
    private static final int sDefaultRGCRadius = 500;

    /**
     * Views are package-private so the generated binder can assign them before initView uses them.
     */
    RelativeLayout rl_back_bar;

    EditText et_search_select_address;

    TextView tv_right_menu_bar;

    MapView map_view;

    RecyclerView rcv_poi_list;

    /**
     * Created lazily in reverseRequest; its results go to this activity's
     * onGetReverseGeoCodeResult and only refresh the POI list.
     */
    private GeoCoder mGeoCoder = null;
    private Handler mHandler;
    private PoiItemAdapter mPoiItemAdapter;
    private PoiInfo mPoiInfo;
    /**
     * Set by an item click so that the map move it causes is not reverse-geocoded again;
     * onMapStatusChangeFinish clears it.
     */
    private boolean mStatusChangeByItemClick = false;

    /**
     * Current map center: null until the first location fix, then replaced by each fix and by each
     * finished map move.
     */
    private LatLng mCenter;
    private SuggestionSearch mSuggestionSearch;
    /**
     * Used only by the confirm button; its results go to geoCoderResultListener, which builds the
     * activity result.
     */
    private GeoCoder mCoder;

    private String collectProvince = "";
    private String collectCity = "";
    private String collectCounty = "";
    /**
     * Filled in onClick from the chosen POI's location as decimal strings, for example 31.2
     * becomes "31.2", and sent as result extras.
     */
    private String collectLongitude = "";
    private String collectLatitude = "";

    private LocationService locationService;
    private double latitude, longitude;

    private BaiduMap baiduMap;
    private MapStatus mCurrentMapStatus;

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_address;
    }

    @Override
    public void initView() {
        // Both search objects and their listeners are set up before any request can be fired. The
        // handler runs on the main looper, so reverse-geocode results posted to it update the list
        // on the UI thread.
        try {
            setColorTitleBar(R.color.app_color, false, 48);
            mCoder = GeoCoder.newInstance();
            //初始化检索模块
            mSuggestionSearch = SuggestionSearch.newInstance();
            initMap();
            mHandler = new Handler(getMainLooper());
            initRecyclerView();
            mCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
            mSuggestionSearch.setOnGetSuggestionResultListener(getSuggestionResultListener);

            et_search_select_address.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every text change sends a new suggestion request for the whole field text;
                    // results arrive in getSuggestionResultListener.
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .city("全国")
                            .keyword(editable.toString()));
                }
            });

            rl_back_bar.setOnClickListener(this);
            tv_right_menu_bar.setOnClickListener(this);

        } catch (Exception e) {

        }
    }

    /**
     * Hides zoom and scale controls, disables overlook and keeps rotation. When the map has
     * loaded, it pins the center marker and looks up POIs; if no fix has arrived yet, mCenter is
     * null and reverseRequest returns at once.
     */
    private void initMap() {
        try {
            //初始化BaiduMap的实例变量
            baiduMap = map_view.getMap();

            // 地图初始化
            UiSettings uiSettings = baiduMap.getUiSettings();

            // 禁止显示缩放
            map_view.showZoomControls(false);

            // 比例尺
            map_view.showScaleControl(false);

            //不允许地图俯视手势
            uiSettings.setOverlookingGesturesEnabled(false);

            //允许地图旋转手势
            uiSettings.setRotateGesturesEnabled(true);

            baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    createCenterMarker();
                    reverseRequest(mCenter);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Only sets a vertical layout; the adapter is attached later, when the first POI or suggestion
     * results arrive.
     */
    private void initRecyclerView() {
        try {
            if (rcv_poi_list == null) {
                return;
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_poi_list.setLayoutManager(layoutManager);
        } catch (Exception e) {

        }
    }

    /**
     * 创建地图中心位置标识物
     */
    private void createCenterMarker() {
        // Converts mCenter to a screen point and pins the marker to that pixel with
        // fixedScreenPosition. The marker then stays on screen while the map pans beneath it,
        // marking the spot whose coordinates become the new center.
        try {
            //设置addMarker
            Projection projection = baiduMap.getProjection();
            if (projection == null) {
                return;
            }
            Point centerPoint = projection.toScreenLocation(mCenter);
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.position_map_icon_map_currentposition);
            if (bitmap == null) {
                return;
            }
            MarkerOptions markerOptions = new MarkerOptions().position(mCenter).icon(bitmap).
                    flat(false).fixedScreenPosition(centerPoint);
            baiduMap.addOverlay(markerOptions);
            bitmap.recycle();
        } catch (Exception e) {

        }
    }

    /**
     * A null location is ignored. The listener is set again on every call so results always reach
     * onGetReverseGeoCodeResult, which replaces the POI list.
     */
    private void reverseRequest(LatLng locate) {
        if (locate == null) {
            return;
        }

        try {
            //逆地理编码，检索周边Poi
            ReverseGeoCodeOption option = new ReverseGeoCodeOption()
                    .location(locate)
                    .newVersion(1)
                    .radius(sDefaultRGCRadius);
            if (mGeoCoder == null) {
                mGeoCoder = GeoCoder.newInstance();
            }
            mGeoCoder.setOnGetGeoCodeResultListener(this);
            mGeoCoder.reverseGeoCode(option);
        } catch (Exception e) {

        }
    }

    /**
     * Confirm does nothing until a list item has been chosen. Coordinates come from the chosen
     * POI, but city and street come from reverse-geocoding mCenter, which an item click has
     * already moved to that POI.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_menu_bar:
                if (mPoiInfo != null) {
                    collectLatitude = mPoiInfo.getLocation().latitude + "";
                    collectLongitude = mPoiInfo.getLocation().longitude + "";
                    mCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(mCenter)
                            .newVersion(1)
                            .radius(500));
                }
                break;
            case R.id.rl_back_bar:
                finish();
                break;
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    /**
     * Posted to the main-looper handler so updateUI touches the RecyclerView on the UI thread.
     */
    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUI(reverseGeoCodeResult);
            }
        });
    }

    /**
     * The location listener is registered only between onStart and onStop, so fixes arrive only
     * while the activity is visible. The service instance is shared through App.
     */
    @Override
    protected void onStart() {
        super.onStart();
        locationService = ((App) this.getApplication()).locationService;
        locationService.registerListener(mListener);
        LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationService.unregisterListener(mListener);
        locationService.stop();
    }

    /**
     * MapView needs these lifecycle calls forwarded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (map_view != null) {
            map_view.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (map_view != null) {
            map_view.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (map_view != null) {
            map_view.onDestroy();
        }
        if (mHandler != null) {
            // Drops pending updateUI runnables so they cannot run after the views are destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        if (mCoder != null) {
            mCoder.destroy();
        }

        //释放检索
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
    }


    /**
     * A null POI list becomes an empty list so the adapter always gets one. The first result
     * creates the adapter and hooks item clicks; later results replace its data.
     */
    private void updateUI(ReverseGeoCodeResult reverseGeoCodeResult) {
        List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();

        if (poiList == null) {
            poiList = new ArrayList<>(2);
        }

        if (mPoiItemAdapter == null) {
            mPoiItemAdapter = new PoiItemAdapter(poiList);
            rcv_poi_list.setAdapter(mPoiItemAdapter);
            mPoiItemAdapter.setOnItemClickListener(itemClickListener);
        } else {
            mPoiItemAdapter.updateData(poiList);
        }
    }

    /**
     * Ignores null fixes and fixes that are not successful. A valid fix becomes mCenter and seeds a
     * suggestion search. It also adds a location marker, zooms to level 16, installs the map
     * status listener and pins the center marker.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (BaiduLocationManager.isFix(location)) {
                try {
                    latitude = Double.valueOf(location.getLatitude());
                    longitude = Double.valueOf(location.getLongitude());
                    mCenter = new LatLng(latitude, longitude);
                    // The keyword is town plus street number joined directly, for example "X" and
                    // "12" give "X12".
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .city("全国")
                            .keyword(location.getAddress().town + location.getAddress().streetNumber));
                    //设置addMarker
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.mipmap.icon_location_service);//构建Marker图标
                    MarkerOptions option = new MarkerOptions()
                            .position(mCenter)
                            .icon(bitmap);
                    //在地图上添加Marker，并显示
                    baiduMap.addOverlay(option);

                    MapStatusUpdate msuFace = MapStatusUpdateFactory.newLatLngZoom(mCenter, 16f);
                    baiduMap.setMapStatus(msuFace);

                    //监听地图状态变化
                    baiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
                    //创建地图中心位置标识物
                    createCenterMarker();
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        }
    };

    private BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Tools.isLatlngEqual decides whether the center really moved. Moves caused by an item
            // click only update mCenter and clear the flag. Moves made by the user also fetch POIs
            // around the new center.
            LatLng newCenter = mapStatus.target;
            // 不需要重新反查
            if (mStatusChangeByItemClick) {
                if (!Tools.isLatlngEqual(mCenter, newCenter)) {
                    mCenter = newCenter;
                }
                mStatusChangeByItemClick = false;
                return;
            }
            if (!Tools.isLatlngEqual(mCenter, newCenter)) {
                mCenter = newCenter;
                reverseRequest(mCenter);
            }
        }
    };

    PoiItemAdapter.MyOnItemClickListener itemClickListener = new PoiItemAdapter.MyOnItemClickListener() {
        @Override
        public void onItemClick(int position, PoiInfo poiInfo) {
            // Items without a location are ignored. The flag is set before moving the map so the
            // finish callback skips the lookup.
            if (poiInfo != null && poiInfo.getLocation() != null) {

                mPoiInfo = poiInfo;
                mStatusChangeByItemClick = true;
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(mPoiInfo
                        .getLocation());
                baiduMap.setMapStatus(mapStatusUpdate);
            }
        }
    };

    // 反查选中位置的地址，并把城市、经纬度、地址、名称、街道返回给调用方
    OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Only a successful reverse geocode produces a result; on failure the activity stays
            // open.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult
                    .error == SearchResult.ERRORNO.NO_ERROR) {

                ReverseGeoCodeResult.AddressComponent component = reverseGeoCodeResult
                        .getAddressDetail();

                Log.e("ssss", mPoiInfo.toString() + " ");
                Intent intent = new Intent();

                intent.putExtra("city", component.city);
                intent.putExtra("latitude", collectLatitude);
                // The key is "longtitude" exactly as written, and callers must read it under that
                // name.
                intent.putExtra("longtitude", collectLongitude);

                String address = mPoiInfo.address;
                // If the POI has no address, its name is used as "address" and "name" is empty;
                // for example name "Station" with address "" gives address "Station", name "".
                if (address != null && !address.isEmpty() && !"".equals(address) && address.length() > 0) {
                    intent.putExtra("address", address);
                    intent.putExtra("name", mPoiInfo.name);
                } else {
                    address = mPoiInfo.name;
                    intent.putExtra("address", address);
                    intent.putExtra("name", "");
                }

                intent.putExtra("address", address);
                intent.putExtra("street", component.street);

                // The extras go back to the caller with RESULT_OK, and the picker closes.
                SelectAddressActivity.this.setResult(RESULT_OK, intent);
                finish();

            }
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }
    };


    //搜索结果
    OnGetSuggestionResultListener getSuggestionResultListener = new OnGetSuggestionResultListener() {

        @Override
        public void onGetSuggestionResult(final SuggestionResult suggestionResult) {
            // Runs on the UI thread because it updates the toast and the list.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or not-found result only shows a toast and leaves the current list in
                    // place.
                    if (suggestionResult == null || suggestionResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                        ToastUtil.show(SelectAddressActivity.this, "未找到结果");
                        return;
                    }
                    List<SuggestionResult.SuggestionInfo> mSuggList;
                    mSuggList = suggestionResult.getAllSuggestions();
                    if (mSuggList == null) {
                        return;
                    }
                    // Each suggestion becomes a PoiInfo: key as name, plus its address and point.
                    // Entries without a point can't be selected, because the item click ignores a
                    // null location.
                    List<PoiInfo> items = new ArrayList<PoiInfo>(mSuggList.size());
                    for (int i = 0; i < mSuggList.size(); i++) {
                        SuggestionResult.SuggestionInfo suggestionInfo = mSuggList.get(i);
                        PoiInfo poiInfo = new PoiInfo();
                        poiInfo.setName(suggestionInfo.getKey());
                        poiInfo.setAddress(suggestionInfo.getAddress());
                        poiInfo.setLocation(suggestionInfo.getPt());
                        items.add(poiInfo);
                    }
                    // The adapter is shared with updateUI, so whichever result comes first creates
                    // it and attaches the item click listener.
                    if (mPoiItemAdapter == null) {
                        mPoiItemAdapter = new PoiItemAdapter(items);
                        rcv_poi_list.setAdapter(mPoiItemAdapter);
                        mPoiItemAdapter.setOnItemClickListener(itemClickListener);
                    } else {
                        mPoiItemAdapter.updateData(items);
                    }
                }
            });
        }
    };

}
