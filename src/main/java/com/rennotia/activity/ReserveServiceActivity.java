/*
 * Shows an in-store service booking screen for one store. It reads the store details from the
 * launching intent, fetches the store's service catalogue, and lets the user pick quantities from
 * a two-level list before moving on to order confirmation. The catalogue lives in service_list,
 * which both RecyclerViews read: the left list picks a category index (flag), and the right list
 * shows that category's second-level items and changes their counts. Every count change also moves
 * numberOfItems and all_price, so the footer total follows the same clicks. Ordering first checks
 * input with isEmpty, then goPay hands the selected items, total and arrival estimate to
 * ConfirmOrderActivity, and a positive result from that screen closes this one too.
 */
package com.rennotia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.ConfirmOrderActivity;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.ServiceItemsBean;
import com.melsaro.biz.utils.Arith;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.rennotia.adapter.LeftServiceAdapter;
import com.rennotia.adapter.RightServiceAdapter;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.makeramen.roundedimageview.RoundedImageView;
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

/**
 * Handles its own clicks through onClick for the call icon, the arrival-time row and the order
 * button.
 */
public class ReserveServiceActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These view fields stay null until the ViewBinder's bind assigns them, and unbind sets them
     * back to null.
     */
    TextView tv_store_name_reserve;
    TextView tv_store_address_reserve;
    TextView tv_time_reserve;
    TextView tv_order_now_mobile_service;
    TextView tv_price_reserve;
    ImageView iv_call_reserve;
    RoundedImageView riv_img_reserve;
    RecyclerView rcv_left_mobile_service;
    RecyclerView rcv_right_mobile_service;
    LinearLayout ll_choose_time_reserve;
    EditText et_phone_reserve;
    EditText et_license_plate_reserve;

    private Dialog dialog;
    private BaseClient client;
    private LeftServiceAdapter leftServiceAdapter;
    private RightServiceAdapter rightServiceAdapter;
    /**
     * Store phone number from the launching intent, used only to fill the dialer; the user's own
     * phone is held separately in et_phone_reserve.
     */
    private String mobile = "";
    private String agentId = "";
    /**
     * Arrival estimate in hours, kept as text and passed on unchanged; selectTimeInStore sets it
     * to 0.5, 1, 2, 3 or 4, and this default matches the first label.
     */
    private String estimate = "0.5";// 预计时间
    /**
     * Running total, changed only together with a count change in the right-list listener, so it
     * stays the sum of unit price times count.
     */
    private double all_price = 0;// 总价
    /**
     * Counts units, not distinct items: adding one item twice gives 2, and isEmpty blocks ordering
     * while it is zero or below.
     */
    private int numberOfItems = 0;// 选择的商品数量
    private String longitude = "";
    private String latitude = "";
    /**
     * Replaced as a whole when the catalogue arrives, so the adapters are built only after that
     * assignment; the num field of each second-level bean holds the current selection.
     */
    private List<ServiceItemsBean> service_list = new ArrayList<>();
    /**
     * The chosen index drives estimate: position 0 maps to 0.5 and any other position maps to the
     * position itself.
     */
    private String[] arrival_time = {"半个小时后", "1个小时后", "2个小时后", "3个小时后", "4个小时后"};

    @Override
    public int getContentViewId() {
        return R.layout.activity_reserve_service;
    }

    @Override
    public void initView() {
        // Any exception during setup is caught silently, so if an earlier step throws, the steps
        // after it, including the click listeners, do not run.
        try{
            // 标题栏
            setTraditionalTitleBar(18);
            setCenterTxt("到店服务");
            setLeftBack();
            // The loading dialog is created before getServiceItems runs, because that request's
            // callbacks dismiss it.
            dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
            client = new BaseClient();
            Intent intent = getIntent();
            // Store number, store id (later sent as agentId) and coordinates come from the intent;
            // a missing extra leaves the field null, which the call button checks for.
            mobile = intent.getStringExtra("mobile");
            agentId = intent.getStringExtra("id");
            latitude = intent.getStringExtra("latitude");
            longitude = intent.getStringExtra("longitude");
            tv_store_name_reserve.setText(intent.getStringExtra("name"));
            tv_store_address_reserve.setText(intent.getStringExtra("address"));
            String img = intent.getStringExtra("img");
            // Falls back to a placeholder drawable if the store image fails to load.
            Glide.with(this).load(img).error(R.drawable.home_newgoods_empty_bitmap).into(riv_img_reserve);
            // The dialog is shown just before the request so it covers the wait until either
            // callback dismisses it.
            dialog.show();
            getServiceItems();
            // Pre-fills the contact field with the signed-in user's number, which the user can
            // still edit before ordering.
            et_phone_reserve.setText(App.user.getMobile());
            iv_call_reserve.setOnClickListener(this);
            ll_choose_time_reserve.setOnClickListener(this);
            tv_order_now_mobile_service.setOnClickListener(this);
        }catch (Exception e){

        }
    }

    /**
     * 左侧列表
     */
    private void setLeftServiceAdapter() {
        // The adapter is built from the same service_list whose beans the right-hand clicks
        // update.
        leftServiceAdapter = new LeftServiceAdapter(this, service_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcv_left_mobile_service.setLayoutManager(mLayoutManager);
        rcv_left_mobile_service.setAdapter(leftServiceAdapter);
        leftServiceAdapter.setOnItemClickListener(new LeftServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ServiceItemsBean data, int flag) {
                // Clicking the category that is already selected does nothing; otherwise the
                // selected index moves and the right list is rebound to that category's items,
                // with the new index as flag.
                if (flag != leftServiceAdapter.getFlag()) {
                    leftServiceAdapter.setFlag(flag);
                    setRightServiceAdapter(data.getSecond(), flag);
                }
            }
        });
    }

    /**
     * 右侧列表
     */
    private void setRightServiceAdapter(List<ServiceItemsBean.SecondBean> list, int flag) {
        // The first call creates and attaches the adapter; later calls reuse it and only swap in
        // the new list and category index.
        if (rightServiceAdapter == null) {
            rightServiceAdapter = new RightServiceAdapter(this, list, flag);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            rcv_right_mobile_service.setLayoutManager(mLayoutManager);
            rcv_right_mobile_service.setAdapter(rightServiceAdapter);
        } else {
            rightServiceAdapter.updateList(list, flag);
        }
        // The listener is set again on every call so that the flag it captures matches the
        // category now shown, and first_index picks the category whose bean gets the new count.
        rightServiceAdapter.setOnItemClickListener(new RightServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ServiceItemsBean.SecondBean data, int first_index, int second_index, int type) {
                // Type 0 is a minus click and type 1 a plus click; any other type changes nothing.
                if (type == 0) {
                    runOnUiThread(new Thread() {
                        @Override
                        public void run() {
                            int num = data.getNum();
                            // The new count is written into service_list's bean, because goPay and
                            // createServiceList read counts from there rather than from the
                            // adapter.
                            service_list.get(first_index).getSecond().get(second_index).setNum(num - 1);
                            rightServiceAdapter.updateList(service_list.get(first_index).getSecond(), flag);
                            numberOfItems--;
                            // Subtracts one unit price; a price that cannot be parsed counts as 0.
                            // Example: a total of 35.5 and a price of 10 give 25.5.
                            all_price = Arith.del(all_price, parseDouble(data.getPrice()));

                            tv_price_reserve.setText("¥" +
                                    ShopCart.getTowDouble(all_price));
                        }
                    });

                } else if (type == 1) {
                    runOnUiThread(new Thread() {
                        @Override
                        public void run() {
                            int num = data.getNum();
                            service_list.get(first_index).getSecond().get(second_index).setNum(num + 1);
                            rightServiceAdapter.updateList(service_list.get(first_index).getSecond(), flag);
                            numberOfItems++;
                            // Example: starting from 0, two plus clicks on an item priced "12.5"
                            // leave all_price at 25.0 and numberOfItems at 2.
                            all_price = Arith.add(all_price, parseDouble(data.getPrice()));
                            tv_price_reserve.setText("¥" +
                                    ShopCart.getTowDouble(all_price));
                        }
                    });
                }
            }
        });

    }

    /**
     * 获取服务项目
     */
    private void getServiceItems() {
        // Posts agentId as userId with type 0, then reads the reply as JSON: code "1" means
        // success, and response.body holds the category list.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", agentId);
            params.put("type", 0);
            client.postHttpRequest("http://203.0.113.1:8606/supplychainOrderController/getServiceItems.do", params, new Response() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // The dialog is dismissed on failure too, so the loading screen closes
                    // whichever way the request ends.
                    dialog.dismiss();
                    ToastUtil.show(ReserveServiceActivity.this, "获取服务项目失败");
                }

                @Override
                public void onSuccess(Object o) {
                    dialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        if ("1".equals(json.getString("code"))) {   // 获取成功
                            JSONObject response = json.getJSONObject("response");
                            // Assigns a new list rather than filling the old one, which is why the
                            // adapters are created only after this line.
                            service_list = JsonUtil.getList(response.toString(), "body", new TypeToken<List<ServiceItemsBean>>() {
                            });
                            // Builds the adapters only for a non-empty list, and the right list
                            // starts on category 0 with flag 0.
                            if (service_list != null && !service_list.isEmpty() && service_list.size() > 0) {
                                setLeftServiceAdapter();
                                setRightServiceAdapter(service_list.get(0).getSecond(), 0);
                            } else {
                                ToastUtil.show(ReserveServiceActivity.this, "暂无服务项目");
                            }
                        } else {  // 获取失败
                            // On any code other than "1", the server's own msg text is shown to
                            // the user.
                            ToastUtil.show(ReserveServiceActivity.this, json.getString("msg"));
                        }
                    } catch (Exception e) {
                        ToastUtil.show(ReserveServiceActivity.this, "获取服务项目失败");
                    }
                }
            });
        } catch (Exception e) {
            // If building or sending the request throws, the dialog is closed and no message is
            // shown.
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call_reserve:  // 打电话
                // Dials only when the store number is non-null and non-empty; ACTION_DIAL opens
                // the dialer with the number filled in but does not place the call.
                if (mobile != null && !mobile.isEmpty() && !"".equals(mobile)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    startActivity(intent);
                } else {
                    ToastUtil.show(ReserveServiceActivity.this, "电话号码出错");
                }
                break;
            case R.id.ll_choose_time_reserve:   // 选择时间
                selectTimeInStore();
                break;
            case R.id.tv_order_now_mobile_service:  // 立即下单
                // A true result means the input failed a check and isEmpty has already shown why,
                // so nothing more happens here.
                if (isEmpty()) {

                } else {
                    goPay();
                }
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Builds the order from the form fields, agentId, orderType 0, estimate and the JSON array
        // from createServiceList, then posts it; on code "1" it reads payId from response.body.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", App.user.getUserId() + "");
            params.put("phone", et_phone_reserve.getText().toString().trim());
            params.put("licensePlate", et_license_plate_reserve.getText().toString().trim());
            params.put("agentId", agentId);// 商户
            params.put("orderType", "0");// 订单类型
            params.put("estimate", estimate);// 时间（时）
            params.put("serviceList", createServiceList());// 服务项目
            client.postHttpRequest("http://203.0.113.1:8606/supplychainOrderController/createServiceOrder.do", params, new Response() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    dialog.dismiss();
                    ToastUtil.show(ReserveServiceActivity.this, "订单提交失败");
                }

                @Override
                public void onSuccess(Object o) {
                    dialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        if ("1".equals(json.getString("code"))) {   // 提交订单成功
                            JSONObject body = json.getJSONObject("response").getJSONObject("body");
                            body.getString("payId");
                        } else {  // 提交订单失败
                            ToastUtil.show(ReserveServiceActivity.this, json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or sending gives the same message as a network failure.
            dialog.dismiss();
            ToastUtil.show(this, "订单提交失败");
        }
    }

    /**
     * 跳转到支付页面
     */
    private void goPay() {
        try {
            runOnUiThread(new Thread() {
                @Override
                public void run() {
                    // Collects every item with a positive count across all categories, each
                    // serialized by Gson as one JSON string, so the next screen receives only the
                    // selected items.
                    ArrayList<String> list = new ArrayList<>();
                    Gson gson = new Gson();
                    for (ServiceItemsBean bean : service_list) {
                        List<ServiceItemsBean.SecondBean> second = bean.getSecond();
                        for (ServiceItemsBean.SecondBean sbean : second) {
                            if (sbean.getNum() > 0) {
                                list.add(gson.toJson(sbean));
                            }
                        }
                    }
                    Intent intent = new Intent(ReserveServiceActivity.this, ConfirmOrderActivity.class);
                    // The total is sent as the double's text, so 25.0 becomes "25.0"; voice, image
                    // and address go as empty strings.
                    intent.putExtra("price", all_price + "");
                    intent.putExtra("type", 0);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("agentId", agentId);
                    intent.putExtra("phone", et_phone_reserve.getText().toString().trim());
                    intent.putExtra("licensePlate", et_license_plate_reserve.getText().toString().trim());
                    intent.putExtra("voiceDescription", "");
                    intent.putExtra("image", "");
                    intent.putExtra("estimate", estimate);
                    intent.putExtra("address", "");
                    intent.putStringArrayListExtra("data", list);
                    // Request code 119 is the one onActivityResult checks for.
                    startActivityForResult(intent, 119);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 创建服务项目
     */
    private String createServiceList() {
        // Stays "[]" when nothing is selected or when building the string throws.
        String requestParams = "[]";
        try {
            if (service_list != null && !service_list.isEmpty() && service_list.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < service_list.size(); i++) {
                    List<ServiceItemsBean.SecondBean> second = service_list.get(i).getSecond();
                    for (int j = 0; j < second.size(); j++) {
                        ServiceItemsBean.SecondBean bean = second.get(j);
                        if (bean.getNum() > 0) {
                            // Each selected item becomes an object followed by a comma, with
                            // itemId and num appended as-is and not quoted. Example: item 7 with 2
                            // units and item 9 with 1 unit give
                            // [{"itemId":7,"quantity":2},{"itemId":9,"quantity":1}] once the
                            // trailing comma is removed.
                            stringBuilder.append("{");
                            stringBuilder.append("\"itemId\":").append(bean.getItemId());
                            stringBuilder.append(",\"quantity\":").append(bean.getNum());
                            stringBuilder.append("},");
                        }
                    }
                }
                // Removing the last character drops the trailing comma; an empty builder is
                // skipped so nothing is removed from it and the result stays "[]".
                if (stringBuilder.toString().length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1);
                    requestParams = "[" + stringBuilder.toString() + "]";
                }
            }
        } catch (Exception e) {

        }
        return requestParams;
    }

    /**
     * 选择到店时间
     */
    private void selectTimeInStore() {
        // Shows a list dialog of the arrival_time labels; picking one updates both the label and
        // estimate, while cancel leaves both unchanged.
        new CircleDialog.Builder()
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
                .setItems(arrival_time, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_time_reserve.setText(arrival_time[position]);
                        // Example: position 0 gives "0.5" and position 3 gives "3", matching the
                        // label for three hours.
                        if (position == 0) {
                            estimate = "0.5";
                        } else {
                            estimate = position + "";
                        }
                    }
                })
                .setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = Color.parseColor("#1A81C7");
                        params.textSize = ScreenUtil.sp2px(ReserveServiceActivity.this, 16f);
                        params.backgroundColorPress = Color.parseColor("#f4f4f4");
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * 判断页面数据是否合格
     */
    private boolean isEmpty() {
        // Returns true, after a toast naming the problem, when no unit is selected or the trimmed
        // phone field is blank; the count is checked first, so if both are wrong only the
        // selection message appears.
        try {
            if (numberOfItems <= 0) {
                ToastUtil.show(this, "请选择服务项目");
                return true;
            }
            String phone = et_phone_reserve.getText().toString().trim();
            if (phone == null || "".equals(phone) || phone.isEmpty() || phone.length() <= 0) {
                ToastUtil.show(this, "请输入联系电话");
                return true;
            }
            return false;
        } catch (Exception e) {
            // Any exception is treated as invalid input, which blocks the order.
            ToastUtil.show(this, "请退出应用稍后重试");
            return true;
        }
    }

    /**
     * Returns 0 for a null or non-numeric price, because Double.parseDouble throws and the catch
     * returns 0; "12.5" gives 12.5 and "abc" gives 0.
     */
    private double parseDouble(String price) {
        try {
            return Double.parseDouble(price);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful result from the confirmation screen started by goPay with
        // request code 119.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 119) {
            boolean isBack = data.getBooleanExtra("isBack", false);
            // When the confirmation screen reports isBack, the same flag is passed to this
            // screen's own caller and this screen closes, so each screen in the chain can close in
            // turn.
            if (isBack) {
                Intent intent = new Intent();
                intent.putExtra("isBack", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
