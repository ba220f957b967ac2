/*
 * Shows a paged list of supply orders for one order state and lets the user open, pay for or
 * cancel an order. initView wires the adapter and list callbacks, and all loading goes through
 * getOrderList: a pull-down refresh resets the start and reloads, while the last-item listener
 * handles paging onward. The adapter calls back into goPay and cancelOrder. goPay asks the server
 * for payment data and opens SupplyGoPayActivity. Cancelling needs the reason list held in
 * cancelList, fetched by getCancelData; once the user picks a reason in CancelOrderFragment,
 * cancel posts it and the list reloads. The loading dialog built in initView is shared by the
 * cancel path.
 */
package com.talletia.business.supply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.PublicDialogUitl;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.BaseInitData;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.ILstItemVisibleListener;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.EptyLayout;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.talletia.business.base.BaseFragment;
import com.talletia.business.store.StoreIndexObj;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyOrder;
import com.rennotia.bean.Body;
import com.rennotia.bean.CancelBean;
import com.rennotia.fragment.CancelOrderFragment;
import com.rennotia.utils.CancelOrderListener;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyOrderListFragment extends BaseFragment implements BaseInitData, SupplyOrderAdapter.GoPayRun,
        SupplyOrderAdapter.CancelOrder {

    // Bound by SupplyOrderListFragment$$ViewBinder
    MyPullToRefreshView listview;

    /**
     * Created at the end of initView; until then onVisible does nothing.
     */
    EptyLayout eptyLayout;
    SupplyOrderAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so item click positions index into it.
     */
    List<SupplyOrder> orderList;
    /**
     * Context for the pay-related toasts, the result dialog and the start of SupplyGoPayActivity;
     * only the four-argument constructor sets it, as it does gtt.
     */
    Activity soActivity;
    SupplyOrderAdapter.GoToTow gtt;
    BaseClient client;
    /**
     * Set to the current clock time after each successful list load.
     */
    long time = 0;

    /**
     * Loading dialog created in initView; it is shown by cancelOrderListener and dismissed on
     * every outcome of cancel.
     */
    Dialog dialog = null;
    /**
     * Cached cancellation reasons; while this is empty, cancelOrder has to fetch them before it
     * can open the picker.
     */
    private List<CancelBean> cancelList = new ArrayList<>();

    /**
     * Sent as the orderState filter on every list request, and checked in initView to pick the
     * startup work.
     */
    String orderState;

    /**
     * Runs when a reason is picked in CancelOrderFragment; it shows the loading dialog before
     * cancel posts the reason's description for that payId.
     */
    CancelOrderListener<CancelBean> cancelOrderListener = new CancelOrderListener<CancelBean>() {
        @Override
        public void onCancelOrder(CancelBean bean, String payId) {
            dialog.show();
            cancel(payId, bean.getDescription());
        }
    };

    /**
     * The values are the state keys sent to the server, and names and values differ:
     * ORDER_STATE_DELIVERY is "pay" and ORDER_STATE_OK is "confirm".
     */
    public static final String ORDER_STATE_ALL = "all";
    public static final String ORDER_STATE_OK = "confirm";
    public static final String ORDER_STATE_DELIVERY = "pay";
    public static final String ORDER_STATE_NO = "cancel";
    public static final String ORDER_STATE_RETURN = "refund";
    public static final String ORDER_STATE_UNPAY = "unpay";

    /**
     * Only the client is created here; orderState, soActivity and gtt stay null.
     */
    public SupplyOrderListFragment() {
        client = new BaseClient();
    }

    /**
     * Sent as confirmState only when orderState is "confirm".
     */
    private int confirmState;

    public SupplyOrderListFragment(Activity soActivity, SupplyOrderAdapter.GoToTow gtt, String orderState,
            int confirmState) {
        this.orderState = orderState;
        client = new BaseClient();
        this.soActivity = soActivity;
        this.gtt = gtt;

        this.confirmState = confirmState;

    }

    @Override
    public void initView() {
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        orderList = new ArrayList<>();
        adapter = new SupplyOrderAdapter(getActivity(), orderList);
        adapter.goPayRun = this;
        adapter.cancelOrder = this;
        listview.setAdapter(adapter);
        listview.addFooter();

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the start first makes the refresh reload from the first page.
                listview.setStart(0);
                initData("down");
            }
        });
        // Paging at the end of the list is handed to ILstItemVisibleListener, which is built with
        // this fragment as its BaseInitData.
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of orderList indexes, so position 1 opens
                // orderList.get(0).
                SupplyOrder order = orderList.get(position - 1);
                Intent intent = new Intent(getActivity(), SupplyOrderDetailActivity2.class);
                intent.putExtra("orderId", order.getId() + "");

                intent.putExtra("orderState", order.getOrderState());
                intent.putExtra("default_order", "true");
                getActivity().startActivity(intent);
            }
        });


        eptyLayout = new EptyLayout(getActivity(), listview, this);

        // Only the "cancel" state starts its load here; the other states wait for onVisible.
        if (ORDER_STATE_NO.equals(orderState)) {
            onVisible();
        }

        // The "pay" state prefetches cancel reasons with type 0, which fills cancelList without
        // opening the picker.
        if (ORDER_STATE_DELIVERY.equals(orderState)) {
            getCancelData(0, "");
        }

    }

    @Override
    public void onVisible() {
        // Before initView has built the empty layout there is nothing to show loading on, so the
        // call is skipped.
        if (eptyLayout == null)
            return;
        eptyLayout.showLoading();

        getOrderList("down");
    }

    @Override
    public void onInvisible() {
    }

    private void getOrderList(final String loadingType) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The page number is the start plus one: a start of 0 requests page 1, and a start of 2
        // requests page 3.
        int start = listview.getStart(loadingType);
        final int pageNum = start + 1;

        params.put("orderState", orderState);
        // 只有当已受理的时候补充这个参数
        if (ORDER_STATE_OK.equals(orderState)) {
            params.put("confirmState", confirmState);
        }

        // Each request asks for 10 orders at most.
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        params.put("userId", App.user.getUserId());
        BaseClient client = new BaseClient();
        String getSupplyOrderListByUserId = "getSupplyOrderListByUserId";
        client.postHttpRequest("http://203.0.113.10:8606/orderController.do?" + getSupplyOrderListByUserId, params, new Response() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // A null list tells notifyDataSetChange that the load failed, just as in the JSON
                // error branch below.
                listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    // Orders are read from the "list" array of the response.
                    List getsupplyOrders = JsonUtil.getList((String) result, "list", new TypeToken<List<SupplyOrder>>() {
                    });
                    listview.notifyDataSetChange(loadingType, getsupplyOrders, adapter, eptyLayout);
                    time = System.currentTimeMillis();
                } catch (JSONException e) {
                    e.printStackTrace();
                    listview.notifyDataSetChange(loadingType, null, adapter, eptyLayout);
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_supply_orders;
    }

    @Override
    public void initData(Object params) {
        getOrderList((String) params);
    }

    @Override
    public void goPay(final int orderId) {
        try {
            ToastUtil.show(getActivity(), "正在跳转支付，请稍后...");

            BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
            params.put("orderId", orderId);
            client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?goPayment", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.show(soActivity, "服务端异常", true);
                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        Log.e("cqjf", "result --> " + result);
                        JSONObject json = new JSONObject((String) result);
                        String success = json.optString("success");
                        String msg = json.optString("msg");
                        // success is compared as the string "true", so a missing field counts as
                        // failure and goes to the dialog branch.
                        if ("true".equals(success)) {
                            JSONObject obj = json.optJSONObject("obj");
                            String accountBalance = obj.optString("accountBalance");
                            // An absent or empty balance is passed on as "0.00".
                            if (accountBalance == null || accountBalance.length() < 1) {
                                accountBalance = "0.00";
                            }
                            StoreIndexObj.IouBean iou = JsonUtil.getObj(obj, "iou", new TypeToken<StoreIndexObj.IouBean>() {
                            });
                            // baitiao stays "0" unless the iou state is 1 and it has at least one
                            // entry; then it takes the first entry's balance as text, so a balance
                            // of 50.0 gives "50.0".
                            String baitiao = "0";
                            if (iou.getState() == 1 && iou.getBaitiao().size() != 0) {
                                baitiao = iou.getBaitiao().get(0).getBalance() + "";
                            }

                            Intent intent = new Intent();
                            intent.putExtra("orderId", orderId + "");
                            intent.putExtra("baitiaoMoney", baitiao);
                            intent.putExtra("merchantMoney", obj.optString("merchantMoney"));
                            intent.putExtra("accountBalance", accountBalance);

                            intent.putExtra("origin", obj.optString("origin"));
                            intent.putExtra("payId", obj.optString("payId"));

                            JSONObject discount = obj.optJSONObject("discount");

                            // Each discount field defaults to "0" when absent, is parsed to a
                            // double and formatted by ShopCart.getTowDouble. The d-suffixed values
                            // come from the discount fields and the p-suffixed ones from the price
                            // fields, and they are passed under those short keys.
                            String wpd = ShopCart.getTowDouble(Double.parseDouble(discount.optString("wechatPayDiscount", "0")));
                            String ad = ShopCart.getTowDouble(Double.parseDouble(discount.optString("alipayDiscount", "0")));
                            String bd = ShopCart.getTowDouble(Double.parseDouble(discount.optString("banlanceDiscount", "0")));
                            String mbd = ShopCart.getTowDouble(Double.parseDouble(discount.optString("memberBanlanceDiscount", "0")));

                            String wpp = ShopCart.getTowDouble(Double.parseDouble(discount.optString("wechatPayPrice", "0")));
                            String ap = ShopCart.getTowDouble(Double.parseDouble(discount.optString("alipayPrice", "0")));
                            String bp = ShopCart.getTowDouble(Double.parseDouble(discount.optString("banlancePrice", "0")));
                            String mbp = ShopCart.getTowDouble(Double.parseDouble(discount.optString("memberBanlancePrice", "0")));

                            intent.putExtra("wpd", wpd);
                            intent.putExtra("ad", ad);
                            intent.putExtra("bd", bd);
                            intent.putExtra("mbd", mbd);

                            intent.putExtra("wpp", wpp);
                            intent.putExtra("ap", ap);
                            intent.putExtra("bp", bp);
                            intent.putExtra("mbp", mbp);

                            // The target activity is set only after every extra is filled in, so
                            // SupplyGoPayActivity always receives the full set.
                            intent.setClass(soActivity, SupplyGoPayActivity.class);
                            soActivity.startActivity(intent);

                        } else {
                            // Shows the server's msg with a single button, and gtt.goToTow runs
                            // whatever the button result is.
                            PublicDialogUitl.showDialog(soActivity, null, msg, null, "确定", new PublicDialogUitl.PublicDialogListener() {

                                @Override
                                public void DialogOption(boolean isSureOrCancel) {
                                    gtt.goToTow();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public void cancelOrder(String payId) {
        // If reasons are already cached, the picker opens at once; otherwise they are fetched with
        // type 1 so the picker opens once loading is done.
        if (cancelList != null && cancelList.size() > 0) {
            Body<CancelBean> body = new Body<>();
            body.setBody(cancelList);
            CancelOrderFragment instance = CancelOrderFragment.getInstance(body, payId);
            instance.setListener(cancelOrderListener);
            instance.show(getFragmentManager(), "cancelOrderFragment");
        } else {
            getCancelData(1, payId);
        }

    }

    /**
     * type 0 only refreshes cancelList, while type 1 also opens the picker for payId. It requests
     * the first page of up to 100 reasons, and a failed request leaves cancelList unchanged with
     * no message.
     */
    private void getCancelData(final int type, final String payId) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("page", 1);
        params.put("row", 100);
        params.put("sessionkey", App.getSessionKey());
        client.postHttpRequest("http://203.0.113.10:8605/returnGoods/returnReasons", params, new Response() {
            @Override
            public void onFailure(HttpException error, String strMsg) {

            }

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    // A code of "1" marks success; any other code leaves cancelList untouched.
                    if ("1".equals(json.getString("code"))) {
                        JSONObject response = json.getJSONObject("response");
                        cancelList.clear();
                        // The list is replaced by the newly parsed one, so the clear above affects
                        // only the old instance.
                        cancelList = JsonUtil.getObj(response, "body", new TypeToken<ArrayList<CancelBean>>() {
                        });
                        if (type == 1) {
                            Body body = new Body<>();
                            body.setBody(cancelList);
                            CancelOrderFragment instance = CancelOrderFragment.getInstance(body, payId);
                            instance.setListener(cancelOrderListener);
                            instance.show(getFragmentManager(), "cancelOrderFragment");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the chosen reason for payId. The loading dialog shown by the listener is dismissed on
     * failure, on success, and if an exception is thrown while the request is being built.
     */
    private void cancel(final String payId, String reason) {
        try {

            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", App.user.getUserId());
            params.put("payId", payId);
            params.put("reason", reason);
            client.postHttpRequest("http://203.0.113.10:8605/merchantPurchase/appCancellationOfMerchantOrders", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(getActivity(), "取消订单失败");
                }

                @Override
                public void onSuccess(Object result) {
                    dialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(result.toString());
                        if ("1".equals(json.getString("code"))) {
                            ToastUtil.show(getActivity(), "订单已取消");
                            // Resetting the start and reloading from the first page makes the list
                            // show the cancelled order's new state.
                            listview.setStart(0);
                            initData("down");
                        } else {
                            // On a non-"1" code the server's msg is shown as it is.
                            ToastUtil.show(getActivity(), json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
        }
    }
}
