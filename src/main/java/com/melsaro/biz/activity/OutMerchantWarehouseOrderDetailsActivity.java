/*
 * Shows the paged detail lines of one outbound merchant order, whose id arrives as the
 * "shipmentId" intent extra, and lets a warehouse user ship stock against those lines. Pages of
 * ten are fetched into one list that backs the adapter. onRefresh restarts at page 1, onLoadMore
 * advances curpage, and onLoadFailed rolls that counter back when a later page fails. Either a
 * row's manual-entry callback or a scanned barcode fills the shared item_id, price, sum and
 * pos_fsum fields, which alert_edit and outWarehouse then read, so those fields must be set before
 * either runs. A scanner broadcast receiver is registered in onResume and unregistered in onPause,
 * and one-tap completion asks for confirmation before it posts.
 */
package com.melsaro.biz.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.adapter.OutMerchantWarehouseOrderDetailsAdapter;
import com.melsaro.biz.domain.Body;
import com.melsaro.biz.domain.OutWarehouseOrderDetail;
import com.melsaro.biz.domain.ResponseMessage;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.CircleDialogUtil;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollerListView;
import com.rennotia.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as the ScrollerListView's row-click and pull-refresh/load-more listener, and as the
 * adapter's one-tap completion callback.
 */
public class OutMerchantWarehouseOrderDetailsActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener, OutMerchantWarehouseOrderDetailsAdapter.onClickMonitor {
//广播所有的变量信息

    final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    final String DATA = "data";
    private String TAG = OutMerchantWarehouseOrderDetailsActivity.class.getSimpleName();
    private ScrollerListView order_details_lv;
    private LinearLayout line_head, line_footer;
    private LinearLayout empty_view,ll_merchant_empty_not;
    private LinearLayout ll_wify_error;
    private LinearLayout ll_again_print, ll_again_print_aa;

    /**
     * 1-based page of the latest request; onRefresh sets it to 1, onLoadMore increments it before
     * loading, and onLoadFailed decrements it when that page fails.
     */
    private int curpage;//当前页数
    /**
     * The same instance is handed to the adapter and is only mutated in place and followed by
     * notifyDataSetChanged, so replacing it with a new list would detach the adapter.
     */
    private List<OutWarehouseOrderDetail> orderDetailsRecodeList;
    private OutMerchantWarehouseOrderDetailsAdapter adapter;
    /**
     * Sent as "orderId" both for page loads and for barcode lookups; it is null when the extra is
     * absent.
     */
    private String shipmentId;//前一页传递的订单

    /**
     * Built once in onCreate and shown only while the one-tap completion request is in flight.
     */
    private Dialog loadDialog;

//下面 是初始化下面控件接收到的变量
    private String item_id = "";//物料Id 用户出库
    private String pos_id = "";//点击的那一条属性
    private String price = "";//物料
    private String sum = "";//这项物料总数
    /**
     * Subtracted from sum to give the largest quantity alert_edit accepts.
     */
    private String pos_fsum = "";//扫码出库得出来的数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_order_details);
        // Created here so that submitTo can show and dismiss the same dialog on every call.
        loadDialog = DialogUtil.toastDialog(this,"正在提交...");
        shipmentId = getIntent().getStringExtra("shipmentId");
        // No page is requested here; onResume runs right after and calls onRefresh, which also
        // reloads on every return to this screen.
        initView();
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setColorStatu(R.color.app_color, false, 18);
        setLeftBtn("返回");
        setCenterBtn("订单详情");
        // Falls back to the order-details label when no shipment id was passed.
        setTitle(shipmentId != null && !shipmentId.isEmpty() ? shipmentId : "订单详情");
        order_details_lv = findViewById(R.id.order_details_lv);
        line_head = findViewById(R.id.line_head);
        line_footer = findViewById(R.id.line_footer);
        empty_view = findViewById(R.id.ll_merchant_empty_not);
        ll_wify_error = findViewById(R.id.ll_wify_error);
        ll_again_print = findViewById(R.id.ll_again_print);
        ll_again_print_aa = findViewById(R.id.ll_again_print_aa);
        ll_again_print_aa.setVisibility(View.GONE);
        orderDetailsRecodeList = new ArrayList<>();
        adapter = new OutMerchantWarehouseOrderDetailsAdapter(this,orderDetailsRecodeList);
        adapter.setOnClickMonitor(this);
        order_details_lv.setAdapter(adapter);
        order_details_lv.setOnItemClickListener(this);
        // Pull-up loading is enabled from the start; LoadData later shows or hides the footer
        // depending on how many rows a page returned.
        order_details_lv.setPullLoadEnable(true);
        order_details_lv.setXListViewListener(this);
        ll_again_print.setOnClickListener(this);

        initAdaperClick();
    }

    private void initAdaperClick() {
        // The lambda parameters shadow the fields, so each value is copied through the qualified
        // this; the copies must happen before alert_edit, which reads sum and pos_fsum from the
        // fields.
        adapter.setOnManualClick((pos_id, price, item_id, sum, pos_fsum) -> {
            OutMerchantWarehouseOrderDetailsActivity.this.pos_id = pos_id;
            OutMerchantWarehouseOrderDetailsActivity.this.price = price;
            OutMerchantWarehouseOrderDetailsActivity.this.item_id = item_id;
            OutMerchantWarehouseOrderDetailsActivity.this.sum = sum;
            OutMerchantWarehouseOrderDetailsActivity.this.pos_fsum = pos_fsum;

            OutMerchantWarehouseOrderDetailsActivity.this.alert_edit();

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Requests one page of this order's lines. A response counts as a success only when its code
     * is "0" and it parses. Page 1 replaces the list, later pages append to it, and both refresh
     * and load-more indicators are stopped in every outcome. Any failure shows the network-error
     * view and goes through onLoadFailed.
     */
    private void LoadData(int curPage, int pageSize) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("orderId", shipmentId);
        params.put("page", curPage + "");
        params.put("row", pageSize + "");
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/outWarehouse/showMerchantOrderDetail", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    if ("0".equals(JsonUtil.getCode(obj.toString()))) {
                        Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess" + obj);

                        String response = JsonUtil.getRootValueByAction(obj.toString(), "response").toString();
                        String body = JsonUtil.getRootValueByAction(response, "body").toString();
                        // An empty page is detected by comparing the raw body text to "[]", before
                        // any parsing.
                        if (!body.equals("[]")) {
                            List<OutWarehouseOrderDetail> item2 = JsonUtil.getRootBodyList(response.toString(),
                                    new TypeToken<List<OutWarehouseOrderDetail>>() {
                                    });
                            if (item2 != null) {
                                empty_view.setVisibility(View.GONE);
                                // Clearing only on page 1 makes a refresh replace the rows rather
                                // than duplicate them.
                                if (curPage == 1) {
                                    orderDetailsRecodeList.clear();
                                }
                                orderDetailsRecodeList.addAll(item2);
                                adapter.notifyDataSetChanged();
                                // The threshold 10 matches the page size that onRefresh and
                                // onLoadMore pass, so changing one requires changing the other.
                                // For example, 25 lines give pages of 10, 10 and 5, and only the
                                // third hides the load-more footer.
                                if (item2.size() < 10) {
                                    order_details_lv.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    // 没有数据说明已经无更多数据
                                    line_footer.setVisibility(View.GONE);
                                } else {
                                    order_details_lv.showFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            // The empty view appears for an empty first page, or for a later empty
                            // page when nothing has been loaded yet; otherwise the rows already
                            // shown stay visible.
                            if (curPage == 1 || orderDetailsRecodeList.isEmpty()) {
                                empty_view.setVisibility(View.VISIBLE);
                            }
                            if (curPage == 1) {
                                order_details_lv.hideFoort();
                                orderDetailsRecodeList.clear();
                                adapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);

                            } else {
                                order_details_lv.hideFoort();
                                // 没有数据说明已经无更多数据
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        // Reached only on a "0" code, so the error view from an earlier failed
                        // load is cleared by the next good response.
                        ll_wify_error.setVisibility(View.GONE);
                        order_details_lv.stopRefresh();
                        order_details_lv.stopLoadMore();

                    } else {
                        // A code other than "0" is handled the same way as a network failure.
                        ll_wify_error.setVisibility(View.VISIBLE);
                        onLoadFailed(curPage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ll_wify_error.setVisibility(View.VISIBLE);
                    onLoadFailed(curPage);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ll_wify_error.setVisibility(View.VISIBLE);
                onLoadFailed(curPage);
            }
        });
    }

    /**
     * Example: onLoadMore moves curpage from 1 to 2 and page 2 fails, so curpage returns to 1 and
     * the next pull retries page 2. The curpage == page check skips the rollback for a late
     * failure that arrives after onRefresh has already reset curpage, and page 1 is never
     * decremented.
     */
    private void onLoadFailed(int page) {
        order_details_lv.stopRefresh();
        order_details_lv.stopLoadMore();
        if (page > 1 && curpage == page) {
            curpage--;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are read, and the returned extras are expected to carry a boolean
        // "barcode"; false leads to a toast saying the goods do not match.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            boolean bb = bundle.getBoolean("barcode");
            if (!bb) {
                ToastUtil.getInstance()._short(this, "商品与实际不符");
            }
        }
    }

    /**
     * Holds the result dialogs built in outWarehouse so that their button listeners can dismiss
     * them.
     */
    private Dialog dialog;
    /**
     * Last quantity parsed from the input dialog.
     */
    private int snum;

    /**
     * sum and pos_fsum must hold integer text before this runs, because parseInt throws on
     * anything else, including the initial empty strings. The limit shown is sum minus pos_fsum:
     * for sum "12" and pos_fsum "5", the prompt offers at most 7.
     */
    public void alert_edit() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = View.inflate(this, R.layout.dialog_inputnum, null);
        final EditText editTextInput = view.findViewById(R.id.editTextInput);
        // The phone keypad still permits characters other than digits, which is why the parse
        // below is wrapped in a try.
        editTextInput.setInputType(InputType.TYPE_CLASS_PHONE);
        TextView textView1 = view.findViewById(R.id.textView1);
        TextView txt_yes = view.findViewById(R.id.txt_yes);
        TextView txt_no = view.findViewById(R.id.txt_no);
        textView1.setText("请输入出库数量，最大数量为：" + (Integer.parseInt(sum) - Integer.parseInt(pos_fsum)));
        txt_no.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is 90% of the screen width, so a 1080-pixel-wide display gives 972 pixels.
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));    //设置布局
        dialog.show();
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = editTextInput.getText().toString().trim();
                if (!number.isEmpty()) {
                    // The dialog closes before validation, so after a rejected entry the user has
                    // to open it again from the row.
                    dialog.dismiss();
                    try {
                        snum = Integer.parseInt(number);
                        // The valid range is 0 up to the limit inclusive. With a limit of 7, "8"
                        // is rejected and "0" is sent. Parse failures such as letters or overflow
                        // reach the catch and show the same toast.
                        if (snum < 0 || snum > Integer.parseInt(sum) - Integer.parseInt(pos_fsum)) {
                            ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "检查输入的合法的数量");
                        } else {
                            outWarehouse(snum);
                        }

                    } catch (Exception e) {
                        ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "检查输入的合法的数量");

                    }
                } else {
                    ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "请输入出库数量");
                }
            }
        });

        // Replaces the listener set earlier on txt_no, so "no" only dismisses this dialog.
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Posts the current manager id with the selected item_id and price and the given quantity,
     * then branches on the response's "msg" value. "0", "2", "3" and "4" only toast (failure, too
     * many, too few, shelf already fully shipped). "5" reloads and keeps the screen open; "6"
     * shows a dialog whose button closes the screen. Other values are ignored. A body without
     * "msg" toasts the raw response.
     */
    public void outWarehouse(int i) {
        BaseClient.NetRequestParams param = new BaseClient.NetRequestParams();
        param.put("manager_id", App.user.getStoreUserId());
        param.put("item_id", item_id);
        param.put("number", i + "".trim());
        param.put("price", price);
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/outWarehouse/outOfWarehouse", param, new Response() {
            @Override
            public void onSuccess(Object obj) {
                Log.e(TAG, "onSuccessString" + obj);
                try {
                    String msg = JsonUtil.getRootValueByAction(obj.toString(), "msg").toString();
                    switch (msg) {
                        case "0":
                            ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "出库失败");
                            break;
                        case "2":
                            ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "出库数量太大");

                            break;
                        case "3":
                            ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "出库数量太小");

                            break;
                        case "4":
                            ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "该货架商品已发够");

                            break;
                        case "5":
                            ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "出库成功，该出货单还没发完");
                            // Reloading from page 1 brings in the updated shipped counts, so the
                            // next limit computed in alert_edit reflects this shipment.
                            onRefresh();
                            dialog = DialogUtil.sysMessageConfirm(OutMerchantWarehouseOrderDetailsActivity.this, "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // The confirm dialog is built with an empty message, and its content
                            // text view is filled in afterwards.
                            TextView txt_msg = dialog.findViewById(R.id.txt_message_dialog_content);
                            txt_msg.setText("出库成功，该出货单还没发完!请继续扫码出库");
                            dialog.show();


                            break;
                        case "6":
                            ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "");
                            dialog = DialogUtil.sysMessageConfirm(OutMerchantWarehouseOrderDetailsActivity.this, "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The screen closes only after the user acknowledges that the
                                    // order is fully processed.
                                    finish();
                                }
                            });
                            TextView txt_msg1 = dialog.findViewById(R.id.txt_message_dialog_content);
                            txt_msg1.setText("出货单处理完");
                            dialog.show();
                            break;
                        default:
                            break;
                    }

                } catch (JSONException e) {
                    ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, obj.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "数据异常");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the single receiver registered at
        // most once, so scans are handled only while this screen is in the foreground.
        registerReceiver();
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    //广播
    private OutMerchantWarehouseOrderDetailReceiver mainReceiver = new OutMerchantWarehouseOrderDetailReceiver();
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mainReceiver);
    }
    @Override
    public void onRefresh() {
        // Resetting to 1 sends LoadData into its page-1 branch, which clears the list before
        // adding rows.
        curpage = 1;
        LoadData(curpage, 10);
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request; onLoadFailed undoes the step if this page
        // fails.
        curpage++;
        order_details_lv.showFoort();
        LoadData(curpage, 10);
    }

    /**
     * Overloads the Context method of the same name; the filter admits only the scanner action.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(mainReceiver, intentFilter);
    }

    //一件完成实现的方法
    @Override
    public void onClick(OutWarehouseOrderDetail outWarehouseOrderDetail,int position) {
        // Nothing is submitted until the user confirms the warning that the item will be marked
        // fully shipped and merchant outbound will be locked for it.
        CircleDialogUtil.newInstance().createHintDialog(
                OutMerchantWarehouseOrderDetailsActivity.this,
                "提示",
                "该操作一旦执行,本商品将处于出库完毕状态,您将无法再操作商家出库!请慎重操作!",
                v->{submitTo(outWarehouseOrderDetail,position);},
                getSupportFragmentManager()
        );
    }

    /**
     * Posts only the line's item id. A status code of "1" reloads from page 1, and any other code
     * toasts the server's status message. The loading dialog is dismissed in both callbacks, while
     * a network failure shows no message.
     */
    private void submitTo(OutWarehouseOrderDetail outWarehouseOrderDetail,int position) {
        loadDialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("itemId", outWarehouseOrderDetail.getItem_id());
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/outWarehouse/directEndMerchantOutOfWarehouse", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                loadDialog.dismiss();
                // The generic type is rebuilt through a TypeToken because the nested
                // ResponseMessage<Body<Object>> type is erased at runtime.
                ResponseMessage<Body<Object>> responseMessage = (ResponseMessage<Body<Object>>) JsonUtils.deserialize(obj.toString(), new TypeToken<ResponseMessage<Body<Object>>>(){}.getType());
               if("1".equals(responseMessage.getStatusCode())){
                    onRefresh();
               }else{
                   ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this,responseMessage.getStatusMessage());
               }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                loadDialog.dismiss();
            }
        });
    }


    //广播接收器
    private class OutMerchantWarehouseOrderDetailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Scans with a null or empty payload are ignored.
            String msg = intent.getStringExtra(DATA);
            Log.e("OutMerchantReceiver", String.valueOf(msg));
            if (msg != null && !msg.isEmpty()) {
                // Uses the screen's current order id together with the scanned code.
                getLoadData(shipmentId, msg);
            }
        }
    }
//通过扫描二维码得到货架的商品
    private void getLoadData(String shipmentId, String barcode) {
        // Looks up the order line matching a scanned barcode and takes the first match. Its values
        // overwrite the selected-line fields, so a later alert_edit or outWarehouse works on this
        // line. A goods_state of "1" means the line is already confirmed as shipped and only
        // toasts. Otherwise it opens SearchWarehouseAreaActivity. Every failure path shows the
        // same not-found toast.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("orderId", shipmentId);
        params.put("barcode", barcode);
        new BaseClient().otherHttpRequest("http://203.0.113.10:8605/outWarehouse/showMerchantOrderDetailByBarcode", params, new Response() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    if ("0".equals(JsonUtil.getCode(obj.toString()))) {
                        Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess" + obj);
                        String response = JsonUtil.getRootValueByAction(obj.toString(), "response").toString();
                        String body = JsonUtil.getRootValueByAction(response, "body").toString();
                        if (!body.equals("[]")) {
                            List<OutWarehouseOrderDetail> item2 = JsonUtil.getRootBodyList(response.toString(),
                                    new TypeToken<List<OutWarehouseOrderDetail>>() {
                                    });
                            if (item2 != null) {
                                // The selected-line fields are overwritten even when the line
                                // turns out to be already confirmed.
                                item_id = item2.get(0).getItem_id();
                                price = item2.get(0).getPrice();
                                sum = item2.get(0).getSum();
                                pos_fsum = item2.get(0).getPos_fsum();
                                if (null != item2.get(0).getGoods_state() && "1".equals(item2.get(0).getGoods_state())) {
                                    ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "该商品已经确认出库");
                                } else {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("toType", "MipcaActivityCapture");
                                    bundle.putString("goods_Id", item2.get(0).getGoods_id());
                                    // The line's sum is passed as "fSum" and its fsum as "rSum",
                                    // so the receiving screen reads them under swapped-looking
                                    // keys.
                                    bundle.putString("fSum", item2.get(0).getSum());
                                    bundle.putString("rSum", item2.get(0).getFsum());
                                    bundle.putString("item_id", item_id);
                                    // secondId is always empty from this screen.
                                    bundle.putString("secondId", "");
                                    intent.putExtras(bundle);
                                    intent.setClass(OutMerchantWarehouseOrderDetailsActivity.this, SearchWarehouseAreaActivity.class);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "没找到相关商品");
                        }
                    } else {
                        ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "没找到相关商品");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "没找到相关商品");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.getInstance()._short(OutMerchantWarehouseOrderDetailsActivity.this, "没找到相关商品");
            }
        });

    }

}
