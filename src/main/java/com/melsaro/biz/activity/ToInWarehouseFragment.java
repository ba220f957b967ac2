/*
 * Lists shipments in state "3" for the current store user, ten per page, with pull-to-refresh,
 * load-more and an optional keyword. Refreshes come from becoming visible, from onResume and from
 * a local "refresh" broadcast that also supplies the search text; each goes through onRefresh to
 * LoadData. LoadData posts the query and merges the results into toInWarehouseRecodeList, the list
 * the adapter displays. Tapping a row opens WarehouseOrderDetailsActivity with that row's shipment
 * id and order type.
 */
package com.melsaro.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.adapter.WarehouseOrderAdapter;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollerListView;
import com.talletia.business.store.bean.OrderBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ToInWarehouseFragment extends com.talletia.business.base.BaseFragment implements
        AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {

    private ScrollerListView toInWarehouse_lv;
    private WarehouseOrderAdapter adapter;
    /**
     * Created in initView and given to the adapter; LoadData clears it or appends to it in place,
     * then calls notifyDataSetChanged.
     */
    private List<OrderBean> toInWarehouseRecodeList;
    private LinearLayout line_head;
    private LinearLayout line_footer;
    /**
     * Filled from the ll_merchant_empty_not view id and shown only when page 1 comes back empty.
     */
    private LinearLayout empty_view;
    private LinearLayout ll_merchant_empty_not;

    private String TAG = "ToInWarehouseFragment";
    LocalBroadcastManager broadcastManager;
    /**
     * Receives the local "refresh" broadcast: it stores the sent search text, then reloads page 1.
     */
    private BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Overwritten on every broadcast; a missing extra makes it null, and LoadData then
            // sends no keyword.
            search_text = intent.getStringExtra("search_text");
            // Posting defers onRefresh until after onReceive has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });

        }
    };
    /**
     * Kept between loads, so onResume and onVisible refreshes reuse the last keyword a broadcast
     * delivered.
     */
    String search_text;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_toin_warehouse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // The receiver is registered when the view is built and removed in onDetach, so initView
        // must run before detaching.
        registerReceiver();
        toInWarehouse_lv = (ScrollerListView) view
                .findViewById(R.id.toInWarehouse_lv);

        line_head = view.findViewById(R.id.line_head);
        line_footer = view.findViewById(R.id.line_footer);
        empty_view = view.findViewById(R.id.ll_merchant_empty_not);
        // A fresh list per initView, and the adapter is built over this same instance.
        toInWarehouseRecodeList = new ArrayList<OrderBean>();
        adapter = new WarehouseOrderAdapter(getActivity(), toInWarehouseRecodeList);
        toInWarehouse_lv.setAdapter(adapter);
        toInWarehouse_lv.setOnItemClickListener(this);
        toInWarehouse_lv.setPullLoadEnable(true);
        toInWarehouse_lv.setXListViewListener(this);

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        onRefresh();

    }

    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Only the "refresh" action is matched, and through LocalBroadcastManager only broadcasts
        // sent inside this app arrive.
        intentFilter.addAction("refresh");

        broadcastManager.registerReceiver(mAdDownLoadReceiver,
                intentFilter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    /**
     * page is 1-based and row is the page size; both are also used to decide when to stop offering
     * load-more.
     */
    private void LoadData(final int page, final int row) {
        String identify = App.getIdentify();
        if (identify.equals("1")) {

        }

        BaseClient.NetRequestParams requestParams = new BaseClient.NetRequestParams();
        requestParams.put("userId", App.user.getStoreUserId());
        requestParams.put("state", "3");
        // Page and row are sent as strings, while type is sent as an int.
        requestParams.put("page", page + "");
        requestParams.put("row", row + "");
        requestParams.put("type", 1);
        // The keyword is added only when it is non-null and non-empty.
        if(null!=search_text&&!"".equals(search_text)){
            requestParams.put("keyword", search_text);
        }

        new BaseClient().postHttpRequest("http://203.0.113.10:8605/purchase1/showShipments",requestParams, new Response() {

            @Override
            public void onFailure(HttpException e, String strMsg) {
                // On a network failure the indicators stop and the server message is shown; the
                // list is left unchanged.
                toInWarehouse_lv.stopRefresh();
                toInWarehouse_lv.stopLoadMore();
                ToastUtil.getInstance()._short(view.getContext(), strMsg);
            }

            @Override
            public void onSuccess(Object t) {
                try {
                    Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess" + t);
                    // Only a code of "0" is processed; with any other code the list stays as it
                    // was and only the finally block runs.
                    if("0".equals(JsonUtil.getCode(t.toString()))){
                        String response = JsonUtil.getRootValueByAction(t.toString(), "response").toString();

                        // Emptiness is detected by comparing the body's text to the literal "[]".
                        if(!JsonUtil.getRootValueByAction(response,"body").toString().equals("[]")){
                            toInWarehouse_lv.setVisibility(View.VISIBLE);
                            List<OrderBean> orderBeanList = JsonUtil.getRootBodyList(response.toString(), new TypeToken<List<OrderBean>>() {
                            });
                            if (orderBeanList != null) {
                                empty_view.setVisibility(View.GONE);
                                // For page 1 the old rows stay on screen until this reply replaces
                                // them.
                                if (page == 1) {
                                    toInWarehouseRecodeList.clear();
                                }
                                toInWarehouseRecodeList.addAll(orderBeanList);
                                adapter.notifyDataSetChanged();
                                // With row 10, a full page of 10 keeps the load-more footer, while
                                // for example 4 items hide it.
                                if (orderBeanList.size() <row) {
                                    toInWarehouse_lv.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);

                                } else {
                                    toInWarehouse_lv.showFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }

                            }

                        }else{
                            // An empty page 1 swaps the list for the empty view. An empty later
                            // page keeps the loaded rows and shows a "no more data" toast.
                            if(page==1){
                                toInWarehouse_lv.setVisibility(View.GONE);
                                empty_view.setVisibility(View.VISIBLE);
                            }

                            if (page == 1) {
                                toInWarehouse_lv.hideFoort();
                                toInWarehouseRecodeList.clear();
                                adapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);

                            } else {
                                ToastUtil.getInstance()._short(getActivity(), "没有更多数据了");
                                toInWarehouse_lv.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    toInWarehouse_lv.stopRefresh();
                    toInWarehouse_lv.stopLoadMore();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item is taken from the parent's own adapter, the one that positions are counted
        // against.
        OrderBean orderBean = (OrderBean) parent.getAdapter().getItem(position);
        String orderType = orderBean.getOrderType();
        TextView shipmentIdTv = view.findViewById(R.id.shipmentId);

        Intent intent = new Intent();
        // The shipment id comes from the row's TextView and is stored as a CharSequence extra, not
        // a String.
        intent.putExtra("shipmentId", shipmentIdTv.getText());
        intent.putExtra("orderType", orderType);
        intent.setClass(getActivity(), WarehouseOrderDetailsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Returning to the fragment always reloads page 1 with the stored keyword.
        super.onResume();
        onRefresh();
    }

    private int curpage;

    @Override
    public void onRefresh() {
        // Restarts at page 1 with 10 rows; curpage is shared with onLoadMore.
        curpage = 1;
        LoadData(curpage, 10);
    }

    @Override
    public void onLoadMore() {
        curpage++;
        // The footer is shown before the next page is requested; LoadData hides it again if that
        // page turns out short or empty.
        toInWarehouse_lv.showFoort();
        LoadData(curpage, 10);
    }
}
