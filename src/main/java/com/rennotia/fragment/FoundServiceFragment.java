/*
 * Shows a Baidu map of the user's position with markers for mobile service vehicles, and a paged
 * list of nearby stores, with two tab views switching between the two panels. initView wires the
 * views and the list and starts the vehicle-marker request. The location listener is registered in
 * onStart and removed in onStop; it keeps latitude and longitude current, and on its first fix it
 * centres the map and calls onRefresh, which is the first load of the store list. onRefresh and
 * onLoadMore move curpage and call getData, whose callback appends to all_list, the list the
 * adapter shows. A tap on a store row opens a reservation screen or a dialog that hands a route to
 * an installed map app.
 */
package com.rennotia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.service.LocationService;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.Util;
import com.melsaro.biz.widget.ScrollerListView;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.talletia.business.base.BaseFragment;
import com.rennotia.activity.ChooseServiceCarActivity;
import com.rennotia.activity.ReserveServiceActivity;
import com.rennotia.adapter.StoreServiceAdapter;
import com.rennotia.bean.MobileServiceBean;
import com.rennotia.bean.StoreServiceBean;
import com.rennotia.utils.GPSUtil;
import com.rennotia.utils.ScreenUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.ItemsParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundServiceFragment extends BaseFragment implements ScrollerListView.IXListViewListener, View.OnClickListener {

    private MapView map_view;
    private BaiduMap baiduMap;
    private TextView tv_address_found;
    private LinearLayout tv_call_service_car_found;
    private LinearLayout ll_call_service_found;
    private RelativeLayout ll_mobile_service_layout;
    private LinearLayout ll_store_service_layout;

    private TextView tv_service_type_1;
    private TextView tv_service_type_2;

    /**
     * Page number sent to the server, counting from 1. onRefresh sets it to 1, onLoadMore raises
     * it before the request, and onLoadFailed lowers it again so a failed page is asked for once
     * more. It stays 0 until the first refresh.
     */
    private int curpage;
    private ScrollerListView slv_list_order_view;
    private LinearLayout line_head;
    private LinearLayout ll_system_message_not;
    private LinearLayout line_footer;
    private StoreServiceAdapter cAdapter;
    /**
     * Backing list shared with cAdapter, which receives it in its constructor. It is changed in
     * place (clear or addAll) and each change is followed by notifyDataSetChanged, so it must not
     * be swapped for a new list.
     */
    private List<StoreServiceBean> all_list = new ArrayList<>();
    private BaseClient client;

    private LocationService locationService;
    private MapStatus mCurrentMapStatus; //地图当前的状态信息

    /**
     * True until the first accepted location fix; only that fix recentres the map and triggers the
     * first store-list load.
     */
    private boolean isFirst = true;
    /**
     * Last fixed position, 0.0 until the first fix. It is sent with the list request and passed as
     * strings to the started activities and the route URIs.
     */
    private double latitude;
    private double longitude;
    /**
     * The map-choice dialog last shown; gaodeMap and baiduMap dismiss it after launching a route.
     */
    private DialogFragment dialogFragment;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_found_service_layout;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            ll_mobile_service_layout = view.findViewById(R.id.ll_mobile_service_layout);
            ll_store_service_layout = view.findViewById(R.id.ll_store_service_layout);
            line_head = view.findViewById(R.id.line_head);
            slv_list_order_view = view.findViewById(R.id.slv_list_order_view);
            line_footer = view.findViewById(R.id.line_footer);
            ll_system_message_not = view.findViewById(R.id.view_empty_ll);
            map_view = view.findViewById(R.id.map_view);
            tv_address_found = view.findViewById(R.id.tv_address_found);
            tv_call_service_car_found = view.findViewById(R.id.tv_call_service_car_found);
            ll_call_service_found = view.findViewById(R.id.ll_call_service_found);
            tv_service_type_1 = view.findViewById(R.id.tv_service_type_1);
            tv_service_type_2 = view.findViewById(R.id.tv_service_type_2);
            // initMap reads map_view, so it must come after the findViewById calls.
            initMap();

            cAdapter = new StoreServiceAdapter(getActivity(), all_list);
            slv_list_order_view.setAdapter(cAdapter);
            // Pull-to-load is enabled, with this fragment's onRefresh and onLoadMore as the
            // callbacks.
            slv_list_order_view.setPullLoadEnable(true);
            slv_list_order_view.setXListViewListener(this);
            cAdapter.setOnItemClickListener(new StoreServiceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(StoreServiceBean storeServiceBean, int item, int pos) {
                    // pos selects the action inside the row: 0 opens the reservation screen with
                    // the store's details and the current position, 1 opens the map-choice dialog,
                    // and any other value does nothing.
                    if(pos==0) {
                        Intent intent = new Intent(getActivity(), ReserveServiceActivity.class);
                        intent.putExtra("name", storeServiceBean.getName());
                        intent.putExtra("address", storeServiceBean.getAddress());
                        intent.putExtra("mobile", storeServiceBean.getMobile());
                        intent.putExtra("id", ""+storeServiceBean.getUserId());
                        intent.putExtra("img", storeServiceBean.getImg());
                        intent.putExtra("latitude", latitude + "");
                        intent.putExtra("longitude", longitude + "");
                        startActivity(intent);
                    }else if(pos==1){
                        showMapDialog(storeServiceBean);
                    }
                }
            });
            // Starts on the mobile-service panel, index 0.
            setCurrentView(0);
            // Vehicle markers are requested once here, without waiting for a location fix; the
            // store list waits for the fix instead.
            getEmployeeCoordinates();
            tv_call_service_car_found.setOnClickListener(this);
            tv_service_type_1.setOnClickListener(this);
            tv_service_type_2.setOnClickListener(this);
        }catch (Exception e){

        }
    }

    private void initMap() {
        baiduMap = map_view.getMap();
        UiSettings uiSettings = baiduMap.getUiSettings();
        map_view.showZoomControls(false);
        map_view.showScaleControl(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(true);
    }

    /**
     * Shows exactly one of the two panels: 0 for mobile service, 1 for stores. Any other position
     * leaves both visibilities unchanged.
     */
    private void setCurrentView(int position) {
        switch (position) {
            case 0:
                ll_mobile_service_layout.setVisibility(View.VISIBLE);
                ll_store_service_layout.setVisibility(View.GONE);
                break;
            case 1:
                ll_mobile_service_layout.setVisibility(View.GONE);
                ll_store_service_layout.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Requests one page of 20 nearby stores for the user at the current latitude and longitude
     * (type 0) and merges the result into all_list. A response counts only when its code field is
     * the string "1"; the list is then read from the body field of the response object. Any other
     * code shows the server's msg and goes through onLoadFailed, as do a network failure and
     * unparsable JSON.
     */
    private void getData() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId",App.user.getUserId());
            params.put("latitude",latitude);
            params.put("longitude",longitude);
            params.put("type",0);
            params.put("page",curpage);
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.10:8605/ownerController/getNearbyOperationsOfficer", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.show(getActivity(),"获取附近修理店数据失败");
                    onLoadFailed();
                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject json = new JSONObject(result.toString());
                        if ("1".equals(json.getString("code"))) {
                            List<StoreServiceBean> list = JsonUtil.getList(json.getJSONObject("response").toString(), "body", new TypeToken<List<StoreServiceBean>>() {
                            });
                            // For an empty page, the empty view is shown only if nothing has been
                            // loaded so far, so an empty later page keeps the earlier rows
                            // visible.
                            if (list == null || list.size() == 0) {
                                if (all_list.size() == 0) {
                                    ll_system_message_not.setVisibility(View.VISIBLE);
                                }
                                // On page 1 the list is cleared and the adapter notified again. On
                                // later pages only the footer and the head and foot lines are
                                // hidden.
                                if (curpage == 1) {
                                    slv_list_order_view.hideFoort();
                                    all_list.clear();
                                    cAdapter.notifyDataSetChanged();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                } else {
                                    slv_list_order_view.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }

                            } else {
                                ll_system_message_not.setVisibility(View.GONE);
                                all_list.addAll(list);
                                cAdapter.notifyDataSetChanged();
                                // A page shorter than 20 is taken as the last one and hides the
                                // footer; a full page shows it so another onLoadMore can follow.
                                // Example: 45 stores come back as pages of 20, 20 and 5, and the
                                // third page hides the footer.
                                if (list.size() < 20) {
                                    slv_list_order_view.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                } else {
                                    slv_list_order_view.showFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }

                            }
                            // Both indicators are stopped because this callback serves refresh and
                            // load-more alike and doesn't know which one started it.
                            slv_list_order_view.stopRefresh();
                            slv_list_order_view.stopLoadMore();
                        } else {
                            ToastUtil.show(getActivity(), json.getString("msg"));
                            onLoadFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onLoadFailed();
                    }

                }
            });
        }catch (Exception e){

        }
    }

    private void onLoadFailed() {
        // Undoes the increment from onLoadMore so the same page is requested next time; page 1 is
        // never lowered. Example: loading page 3 fails, curpage drops to 2, and the next
        // onLoadMore asks for page 3 again.
        if (curpage > 1) {
            curpage--;
        }
        slv_list_order_view.stopRefresh();
        slv_list_order_view.stopLoadMore();
    }

    /**
     * Fetches mobile vehicle positions with an empty parameter set. When the code is "1" and the
     * body list is non-empty, it hands them to addOverlays; a failure or any other code leaves the
     * map without these markers.
     */
    private void getEmployeeCoordinates() {
        try{
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            client.postHttpRequest("http://203.0.113.10:8605/ownerController/getEmployeeCoordinates", params, new Response() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject json = new JSONObject(result.toString());
                        if ("1".equals(json.getString("code"))) {
                            List<MobileServiceBean> list = JsonUtil.getList(json.getJSONObject("response").toString(), "body", new TypeToken<List<MobileServiceBean>>() {
                            });
                            if (list != null && !list.isEmpty() && list.size() > 0) {
                                addOverlays(list);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {

                }
            });
        }catch (Exception e){

        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page and empties the list before the request, so getData's append
        // starts from nothing.
        curpage = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting; onLoadFailed reverses this if the request fails.
        curpage++;
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_call_service_car_found:
                Intent intent = new Intent(getActivity(), ChooseServiceCarActivity.class);
                // The address sent is whatever tv_address_found currently shows: the last fix's
                // address string, or its earlier text before any fix.
                intent.putExtra("address", tv_address_found.getText().toString());
                intent.putExtra("latitude", latitude+"");
                intent.putExtra("longitude", longitude+"");
                startActivity(intent);
                break;
            case R.id.tv_service_type_1:
                // The restyle runs only when the tapped tab's panel is hidden, so tapping the tab
                // that is already active changes nothing; the second tab below works the same way.
                if (ll_mobile_service_layout.getVisibility() != View.VISIBLE) {
                    tv_service_type_1.setTextColor(Color.WHITE);
                    tv_service_type_1.setBackground(getResources().getDrawable(R.drawable.bg_found_1));
                    tv_service_type_2.setTextColor(getResources().getColor(R.color.app_color));
                    tv_service_type_2.setBackground(getResources().getDrawable(R.drawable.bg_found_2));
                    setCurrentView(0);
                }
                break;
            case R.id.tv_service_type_2:
                if (ll_store_service_layout.getVisibility() != View.VISIBLE) {
                    tv_service_type_1.setTextColor(getResources().getColor(R.color.app_color));
                    tv_service_type_1.setBackground(getResources().getDrawable(R.drawable.bg_found_1_2));
                    tv_service_type_2.setTextColor(Color.WHITE);
                    tv_service_type_2.setBackground(getResources().getDrawable(R.drawable.bg_found_2_2));
                    setCurrentView(1);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // map_view stays null until initView assigns it, hence the check before forwarding the
        // lifecycle call to the MapView.
        if (map_view != null) {
            map_view.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (map_view != null) {
            map_view.onPause();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (map_view != null) {
            map_view.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 百度定位
        locationService = ((App) getActivity().getApplication()).locationService;
        //注册监听
        locationService.registerListener(mListener);
        // The default client option is applied before start, so the service runs with it from its
        // first fix.
        LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    public void onStop() {
        // Undoes onStart: the listener is removed and the service stopped, so no fixes reach the
        // fragment while it is stopped.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Results that BaiduLocationManager.isFix rejects are ignored entirely, including the
            // address text.
            if (BaiduLocationManager.isFix(location)) {
                try {
                    // The fields are updated on every accepted fix, so later list requests,
                    // activity extras and route URIs use the newest position.
                    latitude = Double.valueOf(location.getLatitude());
                    longitude = Double.valueOf(location.getLongitude());
                    LatLng latLng = new LatLng(latitude, longitude);
                    // Only the first fix moves the camera (zoom 15) and starts the list load
                    // through onRefresh; later fixes leave the camera unchanged.
                    if (isFirst) {
                        mCurrentMapStatus = new MapStatus.Builder().target(latLng).zoom(15).build();
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));
                        onRefresh();
                        isFirst = false;
                    }
                    tv_address_found.setText(location.getAddrStr());
                    ll_call_service_found.setVisibility(View.VISIBLE);
                    // A location marker is added at the new position on every accepted fix.
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_service);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
                    baiduMap.addOverlay(option);
                } catch (Exception e) {

                }
            }
        }


        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        }
    };

    /**
     * Builds one car marker per vehicle on a new thread, then adds the whole batch to the map from
     * a runnable posted to map_view, which runs on the main thread.
     */
    private void addOverlays(final List<MobileServiceBean> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_car);
                    final List<OverlayOptions> options = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        MobileServiceBean bean = list.get(i);
                        LatLng point;
                        try {
                            // Coordinates arrive as strings. A bean whose latitude or longitude
                            // can't be parsed (null or non-numeric) is skipped, so one bad entry
                            // doesn't drop the others.
                            point = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
                        } catch (Exception e) {
                            continue;
                        }
                        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                        options.add(option);
                    }
                    map_view.post(new Runnable() {
                        @Override
                        public void run() {
                            baiduMap.addOverlays(options);
                        }
                    });
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * Offers two map apps and passes the tapped item's index, 0 or 1, to viewRoute. Items close
     * manually, so the dialog stays open after a tap and is dismissed only by gaodeMap or baiduMap
     * once a route is launched. If the chosen app isn't installed, a toast appears and the dialog
     * stays open for another choice.
     */
    private void showMapDialog(final StoreServiceBean storeServiceBean) {
        String[] items = {"高德地图", "百度地图"};
        dialogFragment = new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColorPress = Color.CYAN;
                    }
                })
                .configItems(new ConfigItems() {
                    @Override
                    public void onConfig(ItemsParams params) {
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                        params.itemHeight = 150;
                    }
                })
                .setItems(items, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        viewRoute(position, storeServiceBean);
                    }
                })
                .setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = Color.parseColor("#1A81C7");
                        params.textSize = ScreenUtil.sp2px(getActivity(), 16);
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .setItemsManualClose(true)
                .show(getActivity().getSupportFragmentManager());
    }

    /**
     * Position 0 (the first dialog item) goes to gaodeMap and 1 to baiduMap, so this order must
     * match the items array in showMapDialog.
     */
    private void viewRoute(int position, StoreServiceBean storeServiceBean) {
        if (position == 0) {
            gaodeMap(storeServiceBean);
        } else if (position == 1) {
            baiduMap(storeServiceBean);
        }
    }

    private void gaodeMap(StoreServiceBean storeServiceBean) {
        // Runs only when the app with the checked package is installed; otherwise only a toast is
        // shown.
        if (Util.isAppInstalled(getActivity(), "com.autonavi.minimap")) {
            // Both the current position and the store's position pass through
            // GPSUtil.bd09_To_Gcj02 before going into the URI, with index 0 used as the lat value
            // and index 1 as the lon value.
            double[] bdToGcj = GPSUtil.bd09_To_Gcj02(latitude, longitude);
            // The store's coordinates are strings parsed with Double.valueOf; a null or
            // non-numeric value throws here, before the intent is built.
            double[] bdToGcj_0 = GPSUtil.bd09_To_Gcj02(Double.valueOf(storeServiceBean.getLatitude()), Double.valueOf(storeServiceBean.getLongitude()));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Place names pass through routeName so an address containing & or # can't split the
            // query or cut it short.
            Uri uri = Uri.parse("androidamap://route?sourceApplication=amap&slat=" + bdToGcj[0] + "&slon=" + bdToGcj[1] + "&sname=" + routeName(tv_address_found.getText().toString()) + "&dlat=" + bdToGcj_0[0] + "&dlon=" + bdToGcj_0[1] + "&dname=" + routeName(storeServiceBean.getAddress()) + "&dev=0&t=0");
            intent.setData(uri);
            startActivity(intent);
            dialogFragment.dismiss();
        } else {
            ToastUtil.show(getActivity(), "您的手机没有安装高德地图");
        }
    }

    /** A place name as a value of a route URI: only what would end the value or the query, or start an escape, is escaped. */
    private static String routeName(String name) {
        // % is escaped first so the %xx sequences added by the later replacements aren't escaped a
        // second time. Example: "A&B%" becomes "A&B%25" and then "A%26B%25". String.valueOf turns
        // a null name into the text "null".
        return String.valueOf(name).replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("|", "%7C");
    }

    private void baiduMap(StoreServiceBean storeServiceBean) {
        if (Util.isAppInstalled(getActivity(), "com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            // Unlike gaodeMap, both positions are sent unconverted and declared as bd09ll through
            // coord_type. routeName also escapes |, which here separates name: from latlng: within
            // each point.
            Uri uri = Uri.parse("baidumap://map/direction?origin=name:" + routeName(tv_address_found.getText().toString()) + "|latlng:" + latitude + "," + longitude + "&" +
                    "destination=name:" + routeName(storeServiceBean.getAddress()) + "|latlng:" + storeServiceBean.getLatitude() + "," + storeServiceBean.getLongitude() + "" +
                    "&mode=driving&sy=3&target=1&coord_type=bd09ll&src=ExampleOrg|exampleapp");
            intent.setData(uri);
            startActivity(intent);
            dialogFragment.dismiss();
        } else {
            ToastUtil.show(getActivity(), "您的手机没有安装百度地图");
        }
    }
}
