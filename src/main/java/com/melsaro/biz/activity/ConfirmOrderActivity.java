/*
 * Shows a service-order confirmation screen built from values passed in the starting Intent. It
 * asks the server for the driving fee and coupon for the chosen services, then submits the order
 * once the user confirms a dialog. initView copies every extra into fields first, because
 * placeOrder and submitOrder build their request parameters from those fields. One loading dialog
 * is shown before each request and dismissed in that request's callbacks. createServiceList turns
 * services_list into the JSON array that both requests send. When the order list screen returns
 * under request code 119 with isBack set, this screen closes too.
 */
package com.melsaro.biz.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.ServiceItemsBean;
import com.melsaro.biz.domain.ServiceItemsBean.SecondBean;
import com.melsaro.biz.utils.Arith;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.BaseClient.NetRequestParams;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.Tools;
import com.melsaro.biz.wxapi.WXPayEntryActivity;
import com.talletia.business.supply.SubmitOrderActivity2;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.util.PayCallBack;
import com.rennotia.activity.MyOrderActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TextParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends com.talletia.business.base.BaseActivity implements View.OnClickListener{
    /**
     * These view fields are not private because ConfirmOrderActivity$$ViewBinder, in the same
     * package, assigns them directly. They stay null until that binding has run.
     */
    LinearLayout ll_services_layout_order;//套餐
    LinearLayout ll_pay_type_order;//支付方式
    TextView tv_all_price_order;//商品总价
    TextView tv_ok_pay_order;//确认支付
    TextView tv_driving_price_order;//订单路费
    TextView tv_coupon_amount_order;//优惠金额
    TextView tv_actual_payment_order;//实际支付
    /**
     * Goods total kept as text from the "price" extra. It is read through parseDouble wherever it
     * is used, so a missing or malformed value counts as 0. weiXinPayHttp also sends it as
     * "origin".
     */
    private String all_price = "0";
    private LayoutInflater inflater;
    private Dialog dialog;
    private BaseClient client;
    /**
     * Order type from the "type" extra, defaulting to 0. Both placeOrder and submitOrder send it
     * as orderType.
     */
    private int type=0;
    private String longitude = "";//经度
    private String latitude = "";//纬度
    private String agentId = "";//商家ID
    private String phone = "";//联系电话
    private String licensePlate = "";//车牌号
    private String voiceDescription = "";//文字描述
    private String image = "";//图片
    private String estimate = "0";
    private String address = "";//地址
    /**
     * Services parsed from the "data" extra. setSerVicesLayout draws every entry, but only entries
     * with a positive count reach the server through createServiceList.
     */
    private List<SecondBean> services_list = new ArrayList<>();
    /**
     * Payment result callback. On success it shows a toast and opens MyOrderActivity with type 2
     * under request code 119, the same route submitOrder takes, so onActivityResult handles both.
     */
    private PayCallBack pay_runnable = new PayCallBack() {
        @Override
        public void handler(boolean isSucceed) {
            if (error != null) {
                Log.e("pay", "支付失败：" + error);
            }
            if (isSucceed) {
                ToastUtil.showToast(ConfirmOrderActivity.this, "支付成功");
                Intent intent = new Intent(ConfirmOrderActivity.this, MyOrderActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 119);
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        try {
        setTraditionalTitleBar();
        setCenterTxt("订单确认");
        setLeftBack();
        inflater = LayoutInflater.from(this);
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        client = new BaseClient();
        // All extras are copied before placeOrder runs, since its parameters come from these
        // fields. A missing string extra leaves its field null.
        Intent intent = getIntent();
        all_price = intent.getStringExtra("price");
        type = intent.getIntExtra("type",0);
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        agentId = intent.getStringExtra("agentId");
        phone = intent.getStringExtra("phone");
        licensePlate = intent.getStringExtra("licensePlate");
        voiceDescription = intent.getStringExtra("voiceDescription");
        image = intent.getStringExtra("image");
        estimate = intent.getStringExtra("estimate");
        address = intent.getStringExtra("address");

        // ArrayList.toString renders the list as [a, b], and the wrapper turns it into
        // {"obj":[...]} so getRootList can read a list under the key obj. A missing extra gives
        // {"obj":null}.
        String data = "{\"obj\":" + intent.getStringArrayListExtra("data") + "}";
        services_list = JsonUtil.getRootList(data, "obj", new TypeToken<List<ServiceItemsBean.SecondBean>>() {
        });
        setSerVicesLayout();
        // The pay-type section is hidden and the button relabelled because this flow places the
        // order without paying here. The confirm dialog tells the user the fee is collected
        // offline after the service.
        ll_pay_type_order.setVisibility(View.GONE);
        tv_ok_pay_order.setText("立即下单");
        // The loading dialog shown here is dismissed in placeOrder's callbacks or in its catch
        // block.
        dialog.show();
        placeOrder();
        // The button listener is attached only after the fee request has started. onClick sends
        // this view to showTipDialog.
        tv_ok_pay_order.setOnClickListener(this);
        }catch (Exception e){

        }
    }
    private void setSerVicesLayout() {
        try {
        // The Runnable is posted to the UI thread, so the rows are added there. The Thread object
        // itself is never started.
        runOnUiThread(new Thread(){
            @Override
            public void run() {
                View view = null;
                TextView tv_name = null;
                TextView tv_num = null;
                TextView tv_price = null;
                for (SecondBean b : services_list) {
                    // Each service inflates one row without attaching it, then addView appends it,
                    // so rows appear in list order.
                    view = inflater.inflate(R.layout.item_services_item_layout, ll_services_layout_order, false);
                    tv_name = view.findViewById(R.id.tv_name_service);
                    tv_num = view.findViewById(R.id.tv_num_service);
                    tv_price = view.findViewById(R.id.tv_price_service);
                    tv_name.setText(b.getServiceName());
                    tv_num.setText("x" + b.getNum());
                    // Prices go through parseDouble, so a null or non-numeric price shows as a
                    // formatted 0.
                    tv_price.setText("¥" + ShopCart.getTowDouble(parseDouble(b.getPrice())));
                    ll_services_layout_order.addView(view);
                }
                // The total line shows all_price as passed in, not a sum of the rows drawn above.
                tv_all_price_order.setText("¥ "+ShopCart.getTowDouble(parseDouble(all_price)));
            }
        });
        }catch (Exception e){

        }
    }

    /**
     * 下单（获取相关费用信息）
     */
    private void placeOrder(){
        try {
            // Requests the fee breakdown for the current agent, order type, location and service
            // array. The response fills the driving fee, coupon and actual payment views.
            NetRequestParams params = new NetRequestParams();
            params.put("agentId", agentId);
            params.put("orderType", type);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("serviceInfo", createServiceList());
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/placeOrder", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    ToastUtil.show(ConfirmOrderActivity.this, "获取订单信息失败，请退出重新之后再操作");
                }

                @Override
                public void onSuccess(Object result) {
                    dialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        // Only code "1" counts as success. Fees are read from response.body as
                        // strings, and parseDouble turns non-numeric text into 0. A missing key
                        // throws JSONException, which is caught and leaves the views unchanged.
                        if ("1".equals(object.getString("code"))) {
                            JSONObject object1 = object.getJSONObject("response").getJSONObject("body");
                            double drivingPrice = parseDouble(object1.getString("drivingPrice"));
                            double couponAmount = parseDouble(object1.getString("couponAmount"));
                            // Actual payment starts from the goods total. Arith.add applies
                            // drivingPrice, then Arith.del applies couponAmount, and all three
                            // values are shown through ShopCart.getTowDouble.
                            double actualPayment = parseDouble(all_price);
                            actualPayment = Arith.add(actualPayment, drivingPrice);
                            actualPayment = Arith.del(actualPayment, couponAmount);
                            tv_driving_price_order.setText("¥ " + ShopCart.getTowDouble(drivingPrice));
                            tv_coupon_amount_order.setText("¥ " + ShopCart.getTowDouble(couponAmount));
                            tv_actual_payment_order.setText("¥ " + ShopCart.getTowDouble(actualPayment));
                        } else {
                            ToastUtil.show(ConfirmOrderActivity.this, object.getString("msg") + "，请退出重新之后再操作");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            // If building or posting the request throws, the loading dialog is still dismissed so
            // it does not stay on screen.
            dialog.dismiss();
        }
    }

    /**
     * 下单
     */
    private void submitOrder(){
        try {
            // Builds the full order from the intent fields plus App.user's id. It runs only from
            // the confirm dialog's positive button, which has already shown the loading dialog.
            NetRequestParams params = new NetRequestParams();
            params.put("userId",App.user.getUserId());
            params.put("phone",phone);
            params.put("licensePlate",licensePlate);
            params.put("orderType",type);
            params.put("agentId", agentId);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("address",address);
            params.put("voiceDescription",voiceDescription);
            params.put("serviceList",createServiceList());
            params.put("image",image);
            params.put("estimate",estimate);
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/createServiceOrder.do", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    ToastUtil.show(ConfirmOrderActivity.this, "订单提交失败");
                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        // Every answer dismisses the loading dialog. On code "1", MyOrderActivity
                        // opens with type 2 under request code 119; any other code shows the
                        // server's msg.
                        if ("1".equals(object.getString("code"))) {
                            dialog.dismiss();
                            ToastUtil.showToast(ConfirmOrderActivity.this, "下单成功");
                            Intent intent = new Intent(ConfirmOrderActivity.this, MyOrderActivity.class);
                            intent.putExtra("type", 2);
                            startActivityForResult(intent, 119);
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(ConfirmOrderActivity.this, object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                }
            });
        }catch (Exception e){
            dialog.dismiss();
            // Exceptions thrown while building or posting the request end here, rather than in the
            // network callbacks.
            ToastUtil.show(this, "订单提交失败");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled; clicks from other ids are ignored.
        if (v.getId() == R.id.tv_ok_pay_order) {
            showTipDialog();
        }
    }

    /**
     * 下单提示
     */
    private void showTipDialog() {
        // The dialog cannot be dismissed by touching outside it or by pressing back, so the user
        // must pick a button. The cancel button has no listener, so it only closes the dialog.
        new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColor = Color.WHITE;
                        params.backgroundColorPress = Color.BLACK;
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = Color.parseColor("#469FEC");
                        params.textSize = Tools.sp2px(ConfirmOrderActivity.this, 16);
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = Color.parseColor("#8A8888");
                        params.textSize = Tools.sp2px(ConfirmOrderActivity.this, 16);
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .setTitle("提示")
                .setText("该订单为服务单，服务完成后由服务人员线下收取费用，是否确定下单？")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.padding = new int[]{100, 0, 100, 50};
                    }
                })
                .setNegative("取消", null)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading dialog is shown before submitOrder so it covers the request.
                        // submitOrder's callbacks dismiss it.
                        ConfirmOrderActivity.this.dialog.show();
                        submitOrder();
                    }
                })
                .show(getSupportFragmentManager());
    }

    /***
     * 微信支付网络请求
     */
    private void weiXinPayHttp(final Activity activity, String payId, final PayCallBack callback) {
        // Asks the server to prepare a WeChat payment for payId, with all_price as origin. On
        // success, the static WXPayEntryActivity.pay and runnable are set before
        // SubmitOrderActivity2.WeiXinPay starts the payment. Every failure path, including a parse
        // error, dismisses the dialog and calls callback.handler(false) when callback is not null.
        NetRequestParams netRequestParams = NetRequestParams.getNetRequestParams();
        netRequestParams.put("payId", payId);
        netRequestParams.put("userId", App.user.getUserId());
        //创建要提交到后台生成订单的参数
        netRequestParams.put("origin", all_price);
        netRequestParams.put("code", "1");
        client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/serviceOrderWeiXinPay", netRequestParams, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                if (callback != null) {
                    callback.handler(false);
                }
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject object = new JSONObject(result.toString());
                    if (object.getBoolean("success")) {
                        dialog.dismiss();
                        ToastUtil.show(activity, "正在发起微信付款，请稍候！");
                        WXPayEntryActivity.pay = true;
                        WXPayEntryActivity.runnable = callback;
                        SubmitOrderActivity2.WeiXinPay(activity, object.getJSONObject("obj"), callback);
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(ConfirmOrderActivity.this, object.getString("msg"));
                        if (callback != null) {
                            callback.handler(false);
                        }
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.handler(false);
                    }
                }
            }
        });
    }

    /**
     * Returns 0 for text that cannot be parsed. For example, null throws NullPointerException and
     * "abc" throws NumberFormatException, both caught here, while "12.5" returns 12.5.
     */
    private double parseDouble(String str){
        try {
            return Double.parseDouble(str);
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * 构建服务项列表（JSON数组）
     */
    private String createServiceList(){
        // Builds the array by hand: each service with num greater than 0 adds
        // {"itemId":id,"quantity":n} followed by a comma. For items (5, 2) and (7, 0) the builder
        // holds {"itemId":5,"quantity":2}, and the result is [{"itemId":5,"quantity":2}].
        try {
            if (services_list!=null&&!services_list.isEmpty()&&services_list.size()>0){
                StringBuilder builder = new StringBuilder();
                SecondBean bean = null;
                for (int i=0;i<services_list.size();i++){
                    bean = services_list.get(i);
                    if (bean.getNum()>0) {
                        builder.append("{");
                        builder.append("\"itemId\":");
                        builder.append(bean.getItemId());
                        builder.append(",");
                        builder.append("\"quantity\":");
                        builder.append(bean.getNum());
                        builder.append("},");
                    }
                }
                // An empty builder means no item had a positive count, so [] is returned without
                // deleting anything.
                if (builder.toString().length()>0){
                    builder.deleteCharAt(builder.toString().length() - 1);//删除最后一位逗号
                    return "["+builder.toString()+"]";
                }
                return "[]";
            }else {
                return "[]";
            }
        }catch (Exception e){
            // Any exception while reading the beans also yields [], so both requests still send a
            // valid empty array.
            return "[]";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen started under 119 returns RESULT_OK with isBack true, this screen passes
        // RESULT_OK and isBack true to its own caller and finishes. Any other result is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 119) {
                if (data.getBooleanExtra("isBack", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("isBack", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
}
