/*
 * Shows the lines of one outbound shipment order in a paged pull-to-refresh list and lets the user
 * dispatch a quantity of a line, starting either from the adapter's manual-entry callback or from
 * a barcode scan broadcast. onResume registers the scan receiver and reloads page 1, and LoadData
 * merges each returned page into the list the adapter shares. Both entry paths fill the shared
 * fields pos_id, price, sum and pos_fsum before alert_edit opens a quantity dialog, which then
 * calls outWarehouse. outWarehouse turns the server's msg code into a toast or a confirmation
 * dialog, and a partial dispatch refreshes the list.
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
import com.melsaro.biz.adapter.OutWarehouseOrderDetailsAdapter;
import com.melsaro.biz.domain.OutWarehouseOrderDetail;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollerListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 出库订单详情
 */
public class OutWarehouseOrderDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {


    private String TAG = "OutWarehouseOrderDetailsActivity";//用于log的TAG

    private LinearLayout empty_view;//空视图
    private ScrollerListView order_details_lv;
    private List<OutWarehouseOrderDetail> orderDetailsRecodeList;//订单详情
    private OutWarehouseOrderDetailsAdapter adapter;//适配器
    private Dialog dialog;
    /**
     * Order id from the launching intent, sent as order_id by LoadData and as orderId by the
     * barcode lookup.
     */
    private String shipmentId;
    /**
     * This field and the next four describe the line being dispatched. The adapter callback,
     * onActivityResult with result code 110, or a successful barcode lookup overwrite them, and
     * alert_edit and outWarehouse read them.
     */
    private String pos_id = "";
    private LinearLayout ll_merchant_empty_not;
    /**
     * Holds the last quantity parsed in alert_edit, whether or not it passed the range check.
     */
    private int snum;//出库数量
    private String price = "";
    private String goods_barcode = "";
    private String sum = "";
    private String pos_fsum = "";
    /**
     * Passed unchanged from the intent into all three requests.
     */
    private String outOrderType;
    private LinearLayout ll_wify_error;
    private LinearLayout line_head, line_footer;//上下
    /**
     * Page of the latest list request: onRefresh sets it to 1, onLoadMore increments it and
     * onLoadFailed can step it back.
     */
    private int curpage;
    /**
     * Set after alert_edit starts a dispatch and cleared in every outWarehouse callback; while
     * set, alert_edit shows a toast instead of sending another request.
     */
    private boolean isFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_order_details);//指定布局文件
        Intent intent = getIntent();
        shipmentId = intent.getStringExtra("shipmentId");
        outOrderType = intent.getStringExtra("outOrderType");
        // Nothing is loaded here, because onResume, which follows onCreate, calls onRefresh.
        initView();
    }

    @Override
    public void initView() {
        setColorStatu(R.color.app_color, false, 18);
        setLeftBtn("返回");
        setCenterBtn("订单详情");

        order_details_lv = findViewById(R.id.order_details_lv);
        line_head = findViewById(R.id.line_head);
        line_footer = findViewById(R.id.line_footer);
        empty_view = findViewById(R.id.ll_merchant_empty_not);//空数据
        ll_wify_error = findViewById(R.id.ll_wify_error);
        // LoadData clears and refills this same instance handed to the adapter rather than
        // assigning a new list, then calls notifyDataSetChanged.
        orderDetailsRecodeList = new ArrayList<>();//订单详情
        adapter = new OutWarehouseOrderDetailsAdapter(OutWarehouseOrderDetailsActivity.this, orderDetailsRecodeList);
        order_details_lv.setAdapter(adapter);
        order_details_lv.setOnItemClickListener(this);
        // Enables load-more and routes pull-to-refresh and load-more events to onRefresh and
        // onLoadMore.
        order_details_lv.setPullLoadEnable(true);
        order_details_lv.setXListViewListener(this);
        initAdaperClick();
    }

    private void initAdaperClick() {
        // Copies the tapped line's values into the activity fields first, because alert_edit and
        // outWarehouse read them from fields, not parameters.
        adapter.setOnManualClick(new OutWarehouseOrderDetailsAdapter.onManualClick() {
            @Override
            public void onManualInfo(String pos_id, String price, String goods_barcode, String sum, String pos_fsum) {
                OutWarehouseOrderDetailsActivity.this.pos_id = pos_id;
                OutWarehouseOrderDetailsActivity.this.price = price;
                OutWarehouseOrderDetailsActivity.this.goods_barcode = goods_barcode;
                OutWarehouseOrderDetailsActivity.this.sum = sum;
                OutWarehouseOrderDetailsActivity.this.pos_fsum = pos_fsum;
                alert_edit();
            }
        });
    }

    /**
     * Requests one page of order lines; curpage is final so the callbacks know which page the
     * response belongs to, even if the field has moved on.
     */
    private void LoadData(final int curpage, int rows) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("order_id", shipmentId);
        params.put("page", curpage + "");
        params.put("row", rows + "");
        params.put("outOrderType", outOrderType);


        BaseClient baseClient = new BaseClient();
        baseClient.postHttpRequest("http://203.0.113.10:8605/outWarehouse/showOrderPositionInfo", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // Only code "0" counts as success; any other code shows the error view and
                    // goes through onLoadFailed.
                    if ("0".equals(com.melsaro.biz.utils.JsonUtil.getCode(object.toString()))) {
                        Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess" + object);
                        Object responseobject = com.melsaro.biz.utils.JsonUtil.getRootValueByAction(object.toString(), "response");
                        String response = responseobject.toString();
                        Object bodyobject = com.melsaro.biz.utils.JsonUtil.getRootValueByAction(response, "body");
                        String body = bodyobject.toString();
                        // An empty page is detected by comparing the raw body text with "[]".
                        if (!body.equals("[]")) {
                            List<OutWarehouseOrderDetail> outWarehouseOrderDetails = com.melsaro.biz.utils.JsonUtil.getRootBodyList(response.toString(), new TypeToken<List<OutWarehouseOrderDetail>>() {
                            });
                            if (outWarehouseOrderDetails != null) {
                                empty_view.setVisibility(View.GONE);
                                // Page 1 replaces the list and later pages append; a refresh after
                                // three pages of 10 clears all 30 items and shows only the new
                                // first 10.
                                if (curpage == 1) {
                                    orderDetailsRecodeList.clear();
                                }
                                orderDetailsRecodeList.addAll(outWarehouseOrderDetails);
                                adapter.notifyDataSetChanged();
                                // A page shorter than 10, the row count both callers pass, is
                                // taken as the last one and hides the footer. Seven items on page
                                // 2 hide it, while exactly 10 keep load-more available.
                                if (outWarehouseOrderDetails.size() < 10) {
                                    order_details_lv.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                } else {
                                    order_details_lv.showFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            // An empty body shows the empty view on page 1 or when nothing is
                            // loaded; on later pages the items already shown stay.
                            if (curpage == 1 || orderDetailsRecodeList == null || orderDetailsRecodeList.size() == 0) {
                                empty_view.setVisibility(View.VISIBLE);
                            }
                            if (curpage == 1) {
                                order_details_lv.hideFoort();
                                orderDetailsRecodeList.clear();
                                adapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                order_details_lv.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        // Both indicators are stopped on success, since either a refresh or a
                        // load-more may have started this request.
                        ll_wify_error.setVisibility(View.GONE);
                        order_details_lv.stopRefresh();
                        order_details_lv.stopLoadMore();
                    } else {
                        ll_wify_error.setVisibility(View.VISIBLE);
                        onLoadFailed(curpage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ll_wify_error.setVisibility(View.VISIBLE);
                    onLoadFailed(curpage);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                ll_wify_error.setVisibility(View.VISIBLE);
                onLoadFailed(curpage);

            }
        });
    }

    /**
     * Stops both indicators and undoes onLoadMore's increment so the next load-more asks for the
     * same page again. The curpage == page check stops a late failure of an older request from
     * rolling back a newer page, and page 1 is never stepped back. Example: curpage 3 fails,
     * becomes 2, and the next load-more asks for 3 again.
     */
    private void onLoadFailed(int page) {
        order_details_lv.stopRefresh();
        order_details_lv.stopLoadMore();
        if (page > 1 && curpage == page) {
            curpage--;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so scans are only handled while the activity is
        // in the foreground.
        unregisterReceiver(mainReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK return whose "barcode" extra is false shows a toast saying the goods do not
        // match.
        if (resultCode == RESULT_OK && !Boolean.valueOf(data.getExtras().getBoolean("barcode"))) {
            ToastUtil.getInstance()._short(this, "商品与实际不符");
        }
        // Result code 110 brings the line's values back as extras, each defaulting to an empty
        // string, and reopens the quantity dialog.
        if (resultCode == 110) {
            Intent intent = data;
            pos_id = intent.getExtras().getString("pos_id", "");
            price = intent.getExtras().getString("price", "");
            goods_barcode = intent.getExtras().getString("goods_barcode", "");
            sum = intent.getExtras().getString("sum", "");
            pos_fsum = intent.getExtras().getString("pos_fsum", "");
            alert_edit();
        }
    }

    /**
     * Confirmation dialog reached only when the entered quantity is exactly "0"; the yes button
     * dismisses it and sends outWarehouse with that value.
     */
    public void alert_dialog(final int outDelivery) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(OutWarehouseOrderDetailsActivity.this, R.style.Dialog);
        View view = View.inflate(OutWarehouseOrderDetailsActivity.this, R.layout.dialog_out_delivery_hint, null);
        TextView txt_yes = view.findViewById(R.id.txt_yes);
        TextView txt_no = view.findViewById(R.id.txt_no);
        txt_no.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is 90% of the screen width, for example 972 px on a 1080 px screen.
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        //取消
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //确定
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                outWarehouse(outDelivery);
            }
        });

    }

    /**
     * 编辑框
     */

    public void alert_edit() {
        // Quantity dialog for the line held in the shared fields.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(OutWarehouseOrderDetailsActivity.this, R.style.Dialog);
        View view = View.inflate(OutWarehouseOrderDetailsActivity.this, R.layout.dialog_inputnum, null);
        final EditText editTextInput = view.findViewById(R.id.editTextInput);
        // The phone input class brings up a numeric keypad but still allows characters such as +
        // or #, so the parse below sits in a try block.
        editTextInput.setInputType(InputType.TYPE_CLASS_PHONE);
        TextView textView1 = view.findViewById(R.id.textView1);
        TextView txt_yes = view.findViewById(R.id.txt_yes);
        final TextView txt_no = view.findViewById(R.id.txt_no);
        // The limit is sum minus pos_fsum, both parsed as integers: sum "20" and pos_fsum "8" give
        // a maximum of 12.
        textView1.setText("请输入出库数量，最大数量为：" + (Integer.parseInt(sum) - Integer.parseInt(pos_fsum)));
        editTextInput.setText("");

        txt_no.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        //确定
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String NumInput = editTextInput.getText().toString().trim();
                // Empty input keeps the dialog open and only shows a toast.
                if (NumInput.isEmpty()) {
                    ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "请输入出库数量");

                } else {
                    // The dialog closes before validation, so a rejected quantity requires opening
                    // it again.
                    dialog.dismiss();
                    // Exactly "0" skips the range check and goes through the confirmation dialog
                    // before a zero dispatch is sent.
                    if ("0".equals(NumInput)) {
                        alert_dialog(Integer.parseInt(NumInput));
                    } else {
                        try {
                            snum = Integer.parseInt(NumInput);
                            // Accepted range is 0 to the maximum inclusive; with a maximum of 12,
                            // "13" and "-1" are rejected, and text such as "1+2" throws
                            // NumberFormatException, which the catch below reports with the same
                            // toast.
                            if (snum < 0 || snum > Integer.parseInt(sum) - Integer.parseInt(pos_fsum)) {
                                ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "检查输入的合法的数量");
                                return;
                            }
                            if (!isFlag) {
                                outWarehouse(snum);
                            } else {
                                ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "正在出库，请勿重复操作");
                            }
                            isFlag = true;
                        } catch (Exception e) {
                            ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "检查输入的合法的数量");
                        }
                    }
                }
            }
        });
        //取消
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Posts one dispatch of num units for the current line, with the store user id from App.user,
     * then reacts to the root "msg" value of the response.
     */
    public void outWarehouse(int num) {

        BaseClient.NetRequestParams requestParams = new BaseClient.NetRequestParams();
        requestParams.put("manager_id", App.user.getStoreUserId());
        requestParams.put("pos_id", pos_id);
        // String concatenation is left-associative, so "".trim() runs first and the value sent is
        // just num as text.
        requestParams.put("number", num + "".trim());
        requestParams.put("price", price);
        requestParams.put("outOrderType", outOrderType);


        BaseClient baseClient = new BaseClient();
        baseClient.postHttpRequest("http://203.0.113.10:8605/outWarehouse/outOfWarehouse", requestParams, new Response() {
            @Override
            public void onSuccess(Object object) {
                Log.e(TAG, "onSuccessString" + object);
                try {
                    // Cleared first on this path, and also on parse and network failure, so
                    // another dispatch can always be started afterwards.
                    isFlag = false;
                    Object body = com.melsaro.biz.utils.JsonUtil.getRootValueByAction(object.toString(), "msg");
                    int msg = -1;

                    // Maps server msg strings to local cases: "0", "2", "3" and "4" keep their
                    // values, "5" becomes 1 and "6" becomes 5. Any other string leaves -1, and the
                    // default case gives no feedback.
                    switch (body.toString()) {
                        case "0":
                            msg = 0;
                            break;
                        case "2":
                            msg = 2;
                            break;
                        case "3":
                            msg = 3;
                            break;
                        case "4":
                            msg = 4;
                            break;
                        case "5":
                            msg = 1;
                            break;
                        case "6":
                            msg = 5;
                            break;
                        default:
                            break;
                    }

                    switch (msg) {
                        // The order is fully handled: a confirmation dialog is shown, and its
                        // button closes this activity.
                        case 5:
                            ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "");
                            // Stored in the field so the click listener can dismiss it.
                            dialog = DialogUtil.sysMessageConfirm(OutWarehouseOrderDetailsActivity.this, "", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            ((TextView) dialog.findViewById(R.id.txt_message_dialog_content)).setText("出货单处理完");
                            dialog.show();
                            break;
                        // Partial dispatch: onRefresh reloads page 1 so the remaining quantities
                        // update, and a dialog asks the user to keep scanning.
                        case 1:
                            ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "出库成功，该出货单还没发完");
                            onRefresh();
                            dialog = DialogUtil.sysMessageConfirm(OutWarehouseOrderDetailsActivity.this, "", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            ((TextView) dialog.findViewById(R.id.txt_message_dialog_content)).setText("出库成功，该出货单还没发完!请继续扫码出库");
                            dialog.show();
                            break;
                        case 0:
                            ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "出库失败");
                            break;
                        case 3:
                            ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "出库数量太小");
                            break;
                        case 2:
                            ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "出库数量太大");
                            break;
                        case 4:
                            ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "该货架商品已发够");
                            break;
                        default:
                            //code未知
                            break;
                    }
                } catch (JSONException e) {
                    isFlag = false;
                    ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, object.toString());
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                isFlag = false;
                ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "数据异常");

            }
        });
    }


    /**
     * Broadcast action and extra key that deliver the decoded scan text.
     */
    final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    final String DATA = "data";
    /**
     * One receiver instance is used, so the object registered in onResume is the one onPause
     * unregisters.
     */
    private OutWarehouseOrderDetailReceiver mainReceiver = new OutWarehouseOrderDetailReceiver();

    private class OutWarehouseOrderDetailReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null or empty scan is ignored; any other text starts a lookup for this order.
            String code = intent.getStringExtra(DATA);
            Log.e("OutWarehouserReceiver", String.valueOf(code));
            if (null != code && !code.isEmpty()) {
                getLoadData(shipmentId, code);
            }
        }
    }

    private void registerReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(mainReceiver, intentFilter);
    }


    /**
     * Looks up the order line matching a scanned barcode and, if it is not yet confirmed, opens
     * the quantity dialog for it.
     */
    private void getLoadData(String order_id, String barcode) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("orderId", order_id);
        params.put("barcode", "" + barcode);
        params.put("outOrderType", outOrderType);

        BaseClient baseClient = new BaseClient();
        baseClient.otherHttpRequest("http://203.0.113.10:8605/outWarehouse/showOrderGoodsByBarcode", params, new Response() {
            @Override
            public void onSuccess(Object object) {

                try {
                    if ("0".equals(com.melsaro.biz.utils.JsonUtil.getCode(object.toString()))) {
                        Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess" + object);
                        Object responseobject = com.melsaro.biz.utils.JsonUtil.getRootValueByAction(object.toString(), "response");
                        String response = responseobject.toString();
                        Object bodyobject = com.melsaro.biz.utils.JsonUtil.getRootValueByAction(response, "body");
                        String body = bodyobject.toString();
                        // As in LoadData, the raw body text "[]" means no line matched the
                        // barcode.
                        if (!body.equals("[]")) {
                            List<OutWarehouseOrderDetail> outWarehouseOrderDetails = com.melsaro.biz.utils.JsonUtil.getRootBodyList(response.toString(), new TypeToken<List<OutWarehouseOrderDetail>>() {
                            });
                            if (outWarehouseOrderDetails != null) {

                                //商品状态  1已确货  其他值  未确货
                                if (outWarehouseOrderDetails.get(0).getGoods_state() != null && "1".equals(outWarehouseOrderDetails.get(0).getGoods_state())) {
                                    ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "该商品已经确认出库");
                                } else {
                                    // Only these four fields are replaced, so goods_barcode keeps
                                    // whatever value it had before.
                                    pos_id = outWarehouseOrderDetails.get(0).getPos_id();
                                    price = outWarehouseOrderDetails.get(0).getPrice();
                                    sum = outWarehouseOrderDetails.get(0).getSum();
                                    pos_fsum = outWarehouseOrderDetails.get(0).getPos_fsum();
                                    alert_edit();
                                }
                            }
                        } else {
                            // Every failure path in this lookup, including a non-zero code, a
                            // parse error and a network failure, shows the same "not found" toast.
                            ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "没找到相关商品");
                        }

                    } else {
                        ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "没找到相关商品");
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "没找到相关商品");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.getInstance()._short(OutWarehouseOrderDetailsActivity.this, "没找到相关商品");

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered before the reload, and every resume reloads page 1, which
        // replaces the list when returning from another screen.
        registerReceiver();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets paging so LoadData clears the list before adding the first 10 rows.
        curpage = 1;
        LoadData(curpage, 10);

    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onLoadFailed steps it back if this page fails.
        curpage++;


        order_details_lv.showFoort();
        LoadData(curpage, 10);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View view) {

    }

}
