/*
 * Shows a tabbed, paged list of orders from the server, filtered by the selected tab's status,
 * with pull-to-refresh and load-more on a `ScrollerListView`. `initView` wires the adapter, tab
 * clicks and list listener, shows the loading dialog and calls `onRefresh`. `onRefresh` resets to
 * page 1 and `onLoadMore` advances the page; both go through `getData`, which posts the current
 * `order_status` and page and appends the result to `all_list`. A row action either opens the
 * order detail or, after a confirmation dialog, calls `receipt`, which confirms delivery and
 * removes that row on success. One loading dialog is shared by list loads and receipts, and the
 * network callbacks dismiss it.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollerListView;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.MyPurchaseOrderAdapter;
import com.rennotia.bean.OrderBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单页面
 */
public class MyPurchaseOrderActivity extends BaseActivity implements View.OnClickListener,
        ScrollerListView.IXListViewListener {

    /**
     * Status codes sent as the "state" parameter; `PURCHASED` is the starting tab.
     */
    private static final int PURCHASED = 1;

    public static final int SHIPPED = 2;

    private static final int RECEIVED = 3;

    RelativeLayout rl_tab1_order_view;
    RelativeLayout rl_tab2_order_view;
    RelativeLayout rl_tab3_order_view;

    TextView tv_tab1_order_view;
    TextView tv_tab2_order_view;
    TextView tv_tab3_order_view;

    View view_tab1_order_view;
    View view_tab2_order_view;
    View view_tab3_order_view;

    LinearLayout line_head;

    ScrollerListView slv_list_order_view;
    LinearLayout line_footer;

    private MyPurchaseOrderAdapter cAdapter;
    /**
     * Handed to the adapter at construction. `onRefresh` and `getData` change it and then call
     * `notifyDataSetChanged` so the list redraws.
     */
    private List<OrderBean> all_list = new ArrayList<>();

    private BaseClient client;
    /**
     * Current tab's status, read by `getData` on every request, so it must be set before
     * `onRefresh` runs.
     */
    private int order_status = PURCHASED;
    /**
     * Shared loading dialog: shown by `initView` and by the receipt confirmation, dismissed in
     * every `getData` and `receipt` callback.
     */
    private Dialog dialog;
    /**
     * One-based page index: `onRefresh` sets it to 1, `onLoadMore` increments it, and a failed
     * load steps it back.
     */
    private int curpage;

    /**
     * Empty-state view (bound from `view_empty_ll`), shown when the list ends up with no orders.
     */
    LinearLayout ll_system_message_not;

    //当前页面需要做的操作
    @Override
    public void initView() {

        setTraditionalTitleBar();
        setCenterTxt("销售订单");
        setLeftBack();
        client = new BaseClient();
        // Created before `onRefresh` below, because the request callbacks call `dismiss` on this
        // field.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        cAdapter = new MyPurchaseOrderAdapter(MyPurchaseOrderActivity.this, all_list);
        slv_list_order_view.setAdapter(cAdapter);
        // Enables the load-more footer; `getData` later shows or hides it depending on whether a
        // full page came back.
        slv_list_order_view.setPullLoadEnable(true);
        slv_list_order_view.setXListViewListener(this);
        cAdapter.setOnItemClickListener(new MyPurchaseOrderAdapter.OnItemClickListener() {

            @SuppressWarnings("static-access")
            @Override
            public void onItemClick(OrderBean bean, int position, int action) {
                // Action 0 opens the detail screen with the tapped `OrderBean` as the "bean"
                // extra. Action 1 asks for receipt confirmation, carrying the row position so that
                // row can be removed afterwards.
                if (action == 0) {
                    Intent intent = new Intent(MyPurchaseOrderActivity.this, OrderDetailActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                } else if (action == 1) {
                    showDialog(bean.getId(), position);
                }

            }
        });

        rl_tab1_order_view.setOnClickListener(this);
        rl_tab2_order_view.setOnClickListener(this);
        rl_tab3_order_view.setOnClickListener(this);
        // Shows the spinner and loads page 1 of the default `PURCHASED` tab; the `getData`
        // callbacks dismiss it.
        dialog.show();
        onRefresh();
    }

    /**
     * Builds a confirmation dialog that cannot be dismissed by touching outside or by the back
     * key, so the user must press one of the two buttons. Only the positive button has a listener,
     * and it starts the receipt request for the given order id and row.
     */
    private void showDialog(final String id, final int position) {
        new CircleDialog.Builder()
                .setTitle("确认收货")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setText("是否执行该操作？")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        int padding[] = new int[]{100, 0, 100, 50};
                        params.padding = padding;
                    }
                })
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        // ARGB colour with full alpha: grey text for the cancel button, blue for
                        // the confirm button below.
                        params.textColor = 0xFF666666;
                        params.textSize = 50;
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = 0xFF2989DE;
                    }
                })
                .setNegative("取消", null)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The spinner is shown before the request; both `receipt` callbacks
                        // dismiss it.
                        dialog.show();
                        receipt(id, position);
                    }
                })
                .show(getSupportFragmentManager());

    }

    /**
     * Posts the user id and the order id to confirm receipt. On code 0 it removes the row at
     * `position` from the adapter, and shows the empty view if that was the last row. Any other
     * code shows the server's "msg".
     */
    private void receipt(String id, final int position) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("shelfOrderId", id);
        client.postHttpRequest("http://203.0.113.1:8606/backlogStockController/confirmationOfReceipt.do",
                params, new Response() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Dismissed on failure too, otherwise the spinner shown by the confirm
                        // button would stay up.
                        dialog.dismiss();
                        ToastUtil.show(MyPurchaseOrderActivity.this, "收货失败");
                    }

                    @Override
                    public void onSuccess(Object arg0) {
                        dialog.dismiss();
                        try {
                            JSONObject ob = new JSONObject(arg0.toString());
                            if (ob.getInt("code") == 0) {
                                ToastUtil.show(MyPurchaseOrderActivity.this, "收货成功");
                                cAdapter.removeItem(position);
                                if (cAdapter.getSize() == 0) {
                                    ll_system_message_not.setVisibility(View.VISIBLE);
                                }
                            } else {
                                String message = ob.getString("msg");
                                ToastUtil.show(MyPurchaseOrderActivity.this, message);
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; the spinner has already been
                            // dismissed above, so the screen stays usable.
                            e.printStackTrace();
                        }
                    }

                });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // Each tab resets all tab styles, highlights itself, stores its status and reloads from
        // page 1. Clicking the tab that is already selected still triggers a fresh reload.
        switch (v.getId()) {
            case R.id.rl_tab1_order_view://购买
                initbgTitleStatus();
                // Selected-tab text colour; `initbgTitleStatus` restores the unselected colour
                // `0xFF3C3C3C`.
                tv_tab1_order_view.setTextColor(0xFF1A81C7);
                view_tab1_order_view.setVisibility(View.VISIBLE);
                order_status = PURCHASED;
                onRefresh();
                break;
            case R.id.rl_tab2_order_view://已发货
                initbgTitleStatus();
                tv_tab2_order_view.setTextColor(0xFF1A81C7);
                view_tab2_order_view.setVisibility(View.VISIBLE);
                order_status = SHIPPED;
                onRefresh();
                break;
            case R.id.rl_tab3_order_view://已收货
                initbgTitleStatus();
                tv_tab3_order_view.setTextColor(0xFF1A81C7);
                view_tab3_order_view.setVisibility(View.VISIBLE);
                order_status = RECEIVED;
                onRefresh();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void initbgTitleStatus() {
        tv_tab1_order_view.setTextColor(0xFF3C3C3C);
        tv_tab2_order_view.setTextColor(0xFF3C3C3C);
        tv_tab3_order_view.setTextColor(0xFF3C3C3C);

        view_tab1_order_view.setVisibility(View.GONE);
        view_tab2_order_view.setVisibility(View.GONE);
        view_tab3_order_view.setVisibility(View.GONE);
    }

    /**
     * Requests one page of orders for the current tab and appends it to `all_list`. It relies on
     * `curpage` and `order_status` being set by the caller.
     */
    private void getData() {

        BaseClient.NetRequestParams rp = BaseClient.NetRequestParams.getNetRequestParams();
        rp.put("userId", App.user.getUserId());
        rp.put("state", order_status);
        rp.put("type", 2);
        rp.put("page", curpage);
        // Page size 15; the same number is used below to decide whether more pages may exist.
        rp.put("row", 15);
        client.postHttpRequest("http://203.0.113.1:8606/backlogStockController/getShelfOrderList.do", rp,
                new Response() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dialog.dismiss();
                        ToastUtil.show(MyPurchaseOrderActivity.this, "获取订单列表失败");
                        // Undoes the increment done by `onLoadMore`, so the next load-more asks
                        // for the same page again. For example, if loading page 3 fails, `curpage`
                        // goes back to 2 and the next scroll requests 3. A failed page 1 stays at
                        // 1.
                        if (curpage > 1) {
                            curpage--;
                        }
                        // Both indicators are stopped because this callback cannot tell whether a
                        // refresh or a load-more started the request.
                        slv_list_order_view.stopRefresh();
                        slv_list_order_view.stopLoadMore();
                    }

                    @Override
                    public void onSuccess(Object arg0) {
                        dialog.dismiss();
                        try {
                            JSONObject ob = new JSONObject(arg0.toString());
                            if (ob.getInt("code") == 0) {
                                JSONObject response = ob.getJSONObject("response");
                                List<OrderBean> list = JsonUtil.getList(response.toString(), "body", new TypeToken<List<OrderBean>>() {
                                });
                                // An empty or missing "body" list means no more orders for this
                                // tab.
                                if (list == null || list.size() == 0) {

                                    // The empty view appears only when nothing at all is loaded.
                                    // After `onRefresh` has cleared the list, an empty first page
                                    // therefore shows it, while an empty later page keeps the rows
                                    // already loaded.
                                    if (all_list.size() == 0) {
                                        ll_system_message_not.setVisibility(View.VISIBLE);
                                    }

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
                                    // A non-empty page hides the empty view and appends to the
                                    // rows already shown.
                                    ll_system_message_not.setVisibility(View.GONE);
                                    all_list.addAll(list);
                                    cAdapter.notifyDataSetChanged();
                                    // A short page is taken as the last one. For example, 7 rows
                                    // hides the load-more footer, while exactly 15 keeps it so
                                    // `onLoadMore` can ask for the next page.
                                    if (list.size() < 15) {
                                        slv_list_order_view.hideFoort();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);

                                    } else {
                                        slv_list_order_view.showFoort();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    }
                                }
                                slv_list_order_view.stopRefresh();
                                slv_list_order_view.stopLoadMore();
                            } else {
                                // For a non-zero code, the server message is shown and the list is
                                // left unchanged.
                                String message = ob.getString("msg");
                                ToastUtil.show(MyPurchaseOrderActivity.this, message);
                                slv_list_order_view.stopRefresh();
                                slv_list_order_view.stopLoadMore();
                            }
                        } catch (JSONException e) {
                            // On a parse failure the error is only logged, but the indicators are
                            // still stopped so the list does not stay in a loading state.
                            e.printStackTrace();
                            slv_list_order_view.stopRefresh();
                            slv_list_order_view.stopLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Clears the current rows at once, so a tab switch does not keep showing the previous
        // tab's orders while the request is running. `curpage` must be 1 before `getData` reads
        // it.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request; the failure callback steps it back.
        curpage++;
        getData();
    }

    @Override
    public int getContentViewId() {
        // Layout that must contain every id bound by the view binder.
        return R.layout.activity_my_purchase_order;
    }
}
