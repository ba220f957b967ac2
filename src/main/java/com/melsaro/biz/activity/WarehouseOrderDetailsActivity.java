/*
 * Lists the goods of one shipment page by page, and handles barcode scans by looking up the
 * scanned goods and opening SearchWarehouseAreaActivity for it. onCreate reads shipmentId and
 * orderType from the intent before initView, because the adapter is built from them. onResume
 * registers a receiver for scanner broadcasts and reloads page 1; onPause unregisters it, so scans
 * are handled only while the screen is resumed. The paging state is curpage: onRefresh resets it
 * to 1, onLoadMore advances it, and handleLoadFailure steps it back after a failed later page.
 */
package com.melsaro.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.WarehouseOrderDetailsAdapter;
import com.melsaro.biz.domain.WarehouseOrderDetail;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollerListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class WarehouseOrderDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener , ScrollerListView.IXListViewListener {
    private ScrollerListView order_details_lv;
    private LinearLayout line_head, line_footer,empty_view,ll_merchant_empty_not,ll_wify_error;
    private WarehouseOrderDetailsAdapter adapter;
    private List<WarehouseOrderDetail> orderDetailsRecodeList;
    /**
     * Page last requested; pages start at 1, and each request asks for 10 rows.
     */
    private int curpage;
    private String shipmentId;
    private String orderType;
    private String TAG="WarehouseOrderDetailsActivity";
    private List<String> barcodeList=new ArrayList<>();
    /**
     * Broadcast action the receiver listens for; the scanned text arrives in the extra named by
     * DATA.
     */
    final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    final String DATA = "data";
    /**
     * Created once with the activity and registered in onResume, then unregistered in onPause.
     */
    private ToWarehouseOrderDetailReceiver mainReceiver = new ToWarehouseOrderDetailReceiver();

    @Override
    public void initView() {
        setColorStatu(R.color.app_color,false,18);
        setLeftBtn("返回");
        setCenterBtn("订单详情");
        order_details_lv = findViewById(R.id.order_details_lv);
        line_head = findViewById(R.id.line_head);
        line_footer = findViewById(R.id.line_footer);
        // empty_view is the view with id ll_merchant_empty_not; LoadData shows it when page 1
        // comes back empty.
        empty_view = findViewById(R.id.ll_merchant_empty_not);
        ll_wify_error = findViewById(R.id.ll_wify_error);
        orderDetailsRecodeList = new ArrayList<>();
        // shipmentId and orderType are already set here, because onCreate reads them before it
        // calls initView.
        adapter = new WarehouseOrderDetailsAdapter(WarehouseOrderDetailsActivity.this,orderDetailsRecodeList,shipmentId);
        adapter.setOrderType(orderType);
        order_details_lv.setAdapter(adapter);
        order_details_lv.setOnItemClickListener(this);
        order_details_lv.setPullLoadEnable(true);//设置可以上拉

        order_details_lv.setXListViewListener(this);//设置监听
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set and the extras are read before initView, since initView finds its
        // views in this layout and builds the adapter from the extras.
        setContentView(R.layout.activity_warehouse_order_details);
        Intent intent = getIntent();
        shipmentId=intent.getStringExtra("shipmentId");
        orderType=intent.getStringExtra("orderType");
        initView();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(mainReceiver, filter);
    }
    private class ToWarehouseOrderDetailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra(DATA);
            Log.e("OutMerchantReceiver", "" + data);
            // Null or empty scan data is ignored; any other value is looked up as a barcode within
            // the current shipment.
            if (data != null && !data.isEmpty()){
                getLoadData(shipmentId,data);
            }

        }
    }
    private void getLoadData(String shipmentId,String barcode){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // Both values are trimmed, so shipmentId and barcode must be non-null here.
        params.put("shipmentId", shipmentId.trim());
        params.put("barcode", barcode.trim());
        SharedPreferences sp=getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=sp.edit();
        // warehouseType is sent only when the "state" flag in the "SP" preferences is true;
        // otherwise the parameter is left out.
        boolean  state=sp.getBoolean("state", false);
        if(state!=false){
            params.put("warehouseType","1");
        }
        params.put("orderType",orderType);
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.10:8605/purchase1/showShipmentGoodsByBarcode",params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    // This endpoint reports success with code "1", while the paged list request in
                    // LoadData expects "0".
                    if ("1".equals(JsonUtil.getCode(t.toString()))) {
                        Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess"+t);
                        String content= JsonUtil.getRootValueByAction(t.toString(),"response").toString();
                        String body = JsonUtil.getRootValueByAction(content,"body").toString();
                        List<WarehouseOrderDetail> warehouseOrderDetailList= JsonUtil.getRootBodyList(content.toString(), new TypeToken<List<WarehouseOrderDetail>>(){});
                        if(warehouseOrderDetailList!=null&&warehouseOrderDetailList.size()!=0){
                            // Only the first match is used. An orderState of "1" stops with a
                            // toast; any other state opens SearchWarehouseAreaActivity with that
                            // item's ids and sums as strings and toAction set to "1".
                            if("1".equals(warehouseOrderDetailList.get(0).getOrderState())){
                                ToastUtil.getInstance()._short(WarehouseOrderDetailsActivity.this,"该商品已经完成入库操作");
                            }else {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("goods_Id", warehouseOrderDetailList.get(0).getGoodsId());
                                bundle.putString("fSum", "" + warehouseOrderDetailList.get(0).getfSum());
                                bundle.putString("rSum", "" + warehouseOrderDetailList.get(0).getrSum());
                                bundle.putString("shipmentId", WarehouseOrderDetailsActivity.this.shipmentId);
                                bundle.putString("orderType", orderType);
                                bundle.putString("secondId", "" + warehouseOrderDetailList.get(0).getSecondId());
                                bundle.putString("toAction", "1");
                                intent.putExtras(bundle);
                                intent.setClass(WarehouseOrderDetailsActivity.this, SearchWarehouseAreaActivity.class);
                                WarehouseOrderDetailsActivity.this.startActivity(intent);
                            }
                        }else {
                            // A null or empty list gives this toast, while a code other than "1"
                            // gives the toast below.
                            ToastUtil.getInstance()._short(WarehouseOrderDetailsActivity.this, "没找到相关商品");
                        }
                    } else {
                        ToastUtil.getInstance()._short(WarehouseOrderDetailsActivity.this, "没找到相关商品1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.getInstance()._short(WarehouseOrderDetailsActivity.this, "没找到相关商品");
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only asks the user to scan again; the list is not touched.
                ToastUtil.getInstance()._short(WarehouseOrderDetailsActivity.this, "网络异常，请重新扫描");

            }
        });
    }
    /**
     * Requests one page of the shipment's child goods: page starts at 1 and row is the page size.
     * Here warehouseType is always sent as "1".
     */
    private void LoadData(int page,int row) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        SharedPreferences sp=getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=sp.edit();
        boolean  state=sp.getBoolean("state", false);
        params.put("shipmentId", shipmentId);
        params.put("page", page+"");
        params.put("row", row + "");
        params.put("orderType",orderType);
        params.put("warehouseType","1");
        BaseClient client = new BaseClient();
        client.otherHttpRequest("http://203.0.113.10:8605/purchase1/showShipmentChildGoods", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                handleLoadFailure(page);
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    // Code "0" marks a usable reply; any other code, and any JSONException, goes
                    // to handleLoadFailure.
                    if ("0".equals(JsonUtil.getCode(t.toString()))) {
                        Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess"+t);
                        String content= JsonUtil.getRootValueByAction(t.toString(),"response").toString();
                        String body = JsonUtil.getRootValueByAction(content,"body").toString();
                        // The body is compared as raw text, so only a body that is exactly "[]"
                        // counts as empty.
                        if (!body.equals("[]")){
                            List<WarehouseOrderDetail> warehouseOrderDetailList= JsonUtil.getRootBodyList(content.toString(), new TypeToken<List<WarehouseOrderDetail>>(){});
                            if(warehouseOrderDetailList!=null){
                                empty_view.setVisibility(View.GONE);
                                // Page 1 replaces the list; later pages append to it.
                                if (page == 1) {
                                    orderDetailsRecodeList.clear();
                                }
                                orderDetailsRecodeList.addAll(warehouseOrderDetailList);
                                adapter.notifyDataSetChanged();
                                for (WarehouseOrderDetail  goods: orderDetailsRecodeList) {
                                }
                                // A short page marks the end. With row 10, a page of 7 items hides
                                // the footer, while a full page of 10 shows it so the next pull-up
                                // can fetch more. This threshold has to match the row value passed
                                // from onRefresh and onLoadMore.
                                if (warehouseOrderDetailList.size() < 10) {
                                    order_details_lv.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                } else {
                                    order_details_lv.showFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }
                            }
                        }else {
                            // An empty first page shows the empty view and clears the list; an
                            // empty later page only reports that there is no more data.
                            if (page == 1){
                                empty_view.setVisibility(View.VISIBLE);
                            }
                            if (page == 1) {
                                order_details_lv.hideFoort();
                                orderDetailsRecodeList.clear();
                                adapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                ToastUtil.getInstance()._short(WarehouseOrderDetailsActivity.this, "没有更多数据了");
                                order_details_lv.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        // Both indicators are stopped after either branch of a code-"0" reply, so
                        // the refresh and load-more indicators do not keep running.
                        order_details_lv.stopRefresh();
                        order_details_lv.stopLoadMore();
                    } else {
                        handleLoadFailure(page);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handleLoadFailure(page);
                }
            }
        });

    }

    /**
     * Shows the network-error view and stops both indicators. For a later page, curpage goes back
     * by one so the next onLoadMore requests the same page again: a failure on page 3 sets curpage
     * to 2, and the next pull-up asks for 3 again. A failure on page 1 leaves curpage at 1.
     */
    private void handleLoadFailure(int page) {
        ll_wify_error.setVisibility(View.VISIBLE);
        order_details_lv.stopRefresh();
        order_details_lv.stopLoadMore();
        if (page > 1) {
            curpage = page - 1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is used without a null check, so a RESULT_OK reply must carry a "barcode" boolean;
        // false means the goods did not match, and a toast says so.
        if(resultCode==RESULT_OK){
            Boolean b=data.getExtras().getBoolean("barcode");
            if(!b){
                ToastUtil.getInstance()._short(WarehouseOrderDetailsActivity.this,"商品与实际不符");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because each resume reloads page 1, returning from SearchWarehouseAreaActivity shows
        // freshly loaded data.
        registerReceiver();
        onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mainReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        curpage = 1;
        LoadData(curpage, 10);
    }

    @Override
    public void onLoadMore() {
        // curpage moves forward before the request; if that page fails, handleLoadFailure moves it
        // back.
        curpage++;
        order_details_lv.showFoort();
        LoadData(curpage, 10);
    }

    @Override
    public void onClick(View v) {
    }
}
