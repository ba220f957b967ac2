/*
 * Builds and submits a supply order from the selected items in the shared cart, then starts WeChat
 * payment. initView reads the cart into cart_list, and setGoodsView renders the first warehouse's
 * items and starts a default-coupon lookup whose callback requests the server quote in getData.
 * The quote fills money, origin, userScore and userIntegral, which the coupon picker and the
 * points dialog then adjust, each recomputing origin from money. Committing posts the order and
 * pays origin through weiXinPayHttp and WeiXinPay, and pay_runnable then clears the cart and opens
 * the order list whether payment succeeded or not.
 */
package com.rennotia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.MainActivity;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.Arith;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.StringUtil;
import com.melsaro.biz.wxapi.WXPayEntryActivity;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.util.PayCallBack;
import com.talletia.business.widget.TagsLayout;
import com.rennotia.bean.CartBean;
import com.rennotia.bean.CartGoodsBean;
import com.rennotia.bean.CouponBean;
import com.rennotia.bean.SubmitOrderBean;
import com.rennotia.bean.WarehouseBean;
import com.rennotia.fragment.SelectCouponFragment;
import com.rennotia.utils.CartUtil;
import com.rennotia.utils.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks for the back row, the delivery options, the points row and the commit
 * button, while the coupon row is routed to onClickView instead.
 */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rl_back_submit)
    RelativeLayout rl_back_submit; //返回
    @Bind(R.id.ll_send_type_1)
    LinearLayout ll_send_type_1;//自取
    @Bind(R.id.ll_send_type_2)
    LinearLayout ll_send_type_2;//送货
    @Bind(R.id.ll_cash_out_order)
    LinearLayout ll_cash_out_order;//积分抵现
    @Bind(R.id.ll_goods_list)
    LinearLayout ll_goods_list;//商品列表
    @Bind(R.id.w_all_price)
    TextView w_all_price;//总价
    @Bind(R.id.w_name)
    TextView w_name; //仓库
    @Bind(R.id.tv_all_price_goods)
    TextView tv_all_price_goods;//商品总价
    @Bind(R.id.tv_user_score)
    TextView tv_user_score;//当前积分
    @Bind(R.id.tv_integral_cash_out)
    TextView tv_integral_cash_out;//抵扣
    @Bind(R.id.w_mark)
    EditText w_mark; //备注
    @Bind(R.id.btn_commit)
    Button btn_commit; //提交
    @Bind(R.id.iv_send_type_1)
    ImageView iv_send_type_1; //自取选中按钮
    @Bind(R.id.iv_send_type_2)
    ImageView iv_send_type_2; //送货选中按钮
    @Bind(R.id.tv_coupon_money)
    TextView tvCouponMoney;//优惠券金额

    private BaseClient client;
    /**
     * SHOP_INSTALL and DOOR_INSTALL are sent as the distribution parameter, so their values 2 and
     * 1 must match what the order service expects.
     */
    private final int SHOP_INSTALL = 2;//自取
    private final int DOOR_INSTALL = 1;//送货
    private final int PAY_WEIXIN = 1;
    private int installType = SHOP_INSTALL;//1是送货，2是自取
    private Dialog dialog;
    private int payType = PAY_WEIXIN;//1是微信支付
    /**
     * Every assignment derives origin from money, never from its own previous value, so coupon and
     * points deductions do not stack across repeated choices.
     */
    private double origin = 0;//支付的金额
    /**
     * Stays 0 until getData succeeds, which keeps the points row refusing with the not-applicable
     * message until then.
     */
    private double money = 0;//总金额
    private int userScore = 0;//　用户当前积分
    private int score = 0;//选择使用的积分
    /**
     * Money per point as returned by the quote; the points cap in showScoreDialog divides by it
     * and the chosen points are multiplied by it.
     */
    private double userIntegral;//　每个积分可抵扣的金额
    private double scoreMoney = 0;//积分抵现金额
    /**
     * Points are offered only when money is strictly above this, and the same amount is held back
     * from the points cap in showScoreDialog.
     */
    private double paymentAmount = 1;//总金额需大于此值才可以积分抵现
    /**
     * Holds one CartBean per warehouse with selected items, but only the first entry is shown,
     * quoted and ordered.
     */
    private List<CartBean> cart_list = new ArrayList<CartBean>();
    private SubmitOrderBean bean;
    private String warehouseId = "";

    /**
     * Sent as selCouponId-warehouseId in the quote, order and pay requests; empty or null means no
     * coupon.
     */
    private String selCouponId;//优惠券ｉｄ
    private String couponMoney;//优惠券减免金额
    /**
     * When true, the items read from the cart are removed from it as soon as they are loaded.
     */
    private boolean isNow = false;


    /**
     * Any exception is swallowed, so a failure here leaves the screen without its click listeners
     * rather than crashing. When the cart has items, the loading dialog shown here is dismissed by
     * the coupon lookup's callback.
     */
    @Override
    public void initView() {
        try {
            setColorTitleBar(R.color.white, true);
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
            isNow = getIntent().getBooleanExtra("isNow", false);
            dialog.show();
            getCartData();

            rl_back_submit.setOnClickListener(this);
            btn_commit.setOnClickListener(this);
            ll_send_type_1.setOnClickListener(this);
            ll_send_type_2.setOnClickListener(this);
            ll_cash_out_order.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * Walks every warehouse in CartUtil's map and keeps only items whose select flag is set, so a
     * warehouse contributes a CartBean only when at least one of its items is selected. Example:
     * warehouse A with item x selected and item y not, plus warehouse B with nothing selected,
     * gives a cart_list with a single A entry holding only x.
     */
    private void getCartData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, WarehouseBean> cartMap = CartUtil.getCartMap();
                if (cartMap != null && !cartMap.isEmpty()) {
                    for (Map.Entry<String, WarehouseBean> m : cartMap.entrySet()) {
                        WarehouseBean warehouseBean = m.getValue();
                        if (warehouseBean != null) {
                            Map<String, CartGoodsBean> goodsBeanMap = warehouseBean.getGoodsMap();
                            // goodsBeanMap is dereferenced without a null check, so each warehouse
                            // here is expected to carry a goods map.
                            if (!goodsBeanMap.isEmpty()) {
                                List<CartGoodsBean> cartGoodsBeen = new ArrayList<>();
                                for (Map.Entry<String, CartGoodsBean> goodsBeanEntry : goodsBeanMap.entrySet()) {
                                    CartGoodsBean cartGoodsBean = goodsBeanEntry.getValue();
                                    if (cartGoodsBean.isSelect()) {
                                        cartGoodsBeen.add(cartGoodsBean);
                                    }
                                }
                                if (!cartGoodsBeen.isEmpty() && cartGoodsBeen.size() > 0) {
                                    cart_list.add(new CartBean(
                                            warehouseBean.getWarehouseId(),
                                            warehouseBean.getWarehouseName(),
                                            cartGoodsBeen));
                                }
                            }
                        }
                    }
                }
                // Rendering happens before the optional removal, so the items are drawn from
                // cart_list while the stored cart still holds them.
                setGoodsView();
                // For an immediate purchase the chosen items leave the stored cart right away;
                // goToMyOrders removes cart_list's items again after payment.
                if (isNow) CartUtil.removeCartItems(cart_list);
            }
        });
    }

    /**
     * Only the first warehouse is displayed, and its id becomes warehouseId, which later tags the
     * coupon and the order remark. Starting getDefaultCoupon here is the only path to getData, so
     * with an empty cart_list no quote is loaded and btn_commit is not enabled by this screen.
     */
    private void setGoodsView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cart_list != null && !cart_list.isEmpty() && cart_list.size() > 0) {
                        getDefaultCoupon();
                        double totalPrice = 0.00;
                        CartBean cartBean = cart_list.get(0);
                        w_name.setText(cartBean.getWarehouseName());
                        warehouseId = cartBean.getWarehouseId();
                        List<CartGoodsBean> cartGoodsBeen = cartBean.getCartGoodsList();
                        for (int i = 0; i < cartGoodsBeen.size(); i++) {
                            View view = View.inflate(SubmitOrderActivity.this, R.layout.item_goods_order_layout, null);
                            TextView tv_name_goods = view.findViewById(R.id.tv_name_goods);
                            TextView tv_unit_price_goods = view.findViewById(R.id.tv_unit_price_goods);
                            TextView tv_num_goods = view.findViewById(R.id.tv_num_goods);
                            ImageView iv_img_goods = view.findViewById(R.id.iv_img_goods);
                            TagsLayout tagsLayout = view.findViewById(R.id.tag_label_supply);
                            CartGoodsBean cartGoodsBean = cartGoodsBeen.get(i);
                            tv_name_goods.setText(cartGoodsBean.getGoodsName());
                            double price = StringUtil.parseDouble(cartGoodsBean.getPrice());
                            int num = cartGoodsBean.getNum();
                            tv_num_goods.setText("x" + num);
                            tv_unit_price_goods.setText(StringUtil.changTVsize(ShopCart.getTowDouble(price)));
                            // Each line adds price times quantity through Arith; for example price
                            // 12.5 with num 2 adds 25.00 to totalPrice.
                            totalPrice = Arith.add(totalPrice, Arith.mul(price, num));
                            List<String> labelList = cartGoodsBean.getLabelList();
                            tagsLayout.removeAllViews();
                            if (labelList != null && !labelList.isEmpty() && labelList.size() > 0) {
                                // One params object is shared by every tag added to this row.
                                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(1 * ViewGroup.LayoutParams.WRAP_CONTENT, 1 * ViewGroup.LayoutParams.WRAP_CONTENT);
                                for (int j = 0; j < labelList.size(); j++) {
                                    View labelView = View.inflate(SubmitOrderActivity.this, R.layout.tags_label_layout, null);
                                    TextView tv_tag_value = labelView.findViewById(R.id.tv_tag_value);
                                    tv_tag_value.setText(labelList.get(j));
                                    // Tag backgrounds alternate by position: indexes 0, 2 and 4
                                    // use bg_m, and 1 and 3 use bg_n.
                                    if (j % 2 == 0) {
                                        tv_tag_value.setBackgroundResource(R.drawable.bg_m);
                                    } else {
                                        tv_tag_value.setBackgroundResource(R.drawable.bg_n);
                                    }
                                    tagsLayout.addView(labelView, params);
                                }
                                tagsLayout.setVisibility(View.VISIBLE);
                            } else {
                                tagsLayout.setVisibility(View.GONE);
                            }
                            Glide.with(SubmitOrderActivity.this)
                                    .load(cartGoodsBean.getImgUrl())
                                    .placeholder(R.mipmap.bg_error_img)
                                    .crossFade()
                                    .error(R.mipmap.bg_error_img)
                                    .into(iv_img_goods);
                            // Rows are appended to whatever ll_goods_list already holds, since the
                            // list is not cleared first.
                            ll_goods_list.addView(view);
                        }
                        // This subtotal is computed locally for display only; the amount actually
                        // charged is origin, which comes from the server quote in getData.
                        tv_all_price_goods.setText("¥" + ShopCart.getTowDouble(totalPrice));
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Asks the server to price the chosen items, with the coupon if one is set, and on code 0
     * stores the points balance, the value per point and the total. An exception while building
     * the request is swallowed, and then no quote arrives and the commit button stays as it was.
     */
    private void getData() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", App.user.getUserId());
            params.put("source", 0);
            params.put("chooseItemDatas", setItemInfos());
            // The coupon is sent as its id joined to the warehouse id with a hyphen, for example
            // c7-w1.
            if (!TextUtils.isEmpty(selCouponId))
                params.put("couponId", selCouponId + "-" + warehouseId);
            client.postHttpRequest("http://203.0.113.1:8606/orderController.do?paymentMsg", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    if (s != null && !s.isEmpty() && !"".equals(s)) {
                        ToastUtil.show(SubmitOrderActivity.this, s);
                    } else {
                        ToastUtil.show(SubmitOrderActivity.this, "订单信息获取失败");
                    }
                    dialog.dismiss();
                }

                @Override
                public void onSuccess(Object o) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        // The quote service signals success with the integer code 0, unlike the
                        // coupon services, which compare the string "1".
                        if (jsonObject.getInt("code") == 0) {
                            jsonObject = jsonObject.getJSONObject("response")
                                    .getJSONObject("paymentMsg");
                            userScore = StringUtil.parseInt(jsonObject.getString("userScore"));
                            tv_user_score.setText(userScore + "");
                            userIntegral = StringUtil.parseDouble(jsonObject.getString("userIntegral"));

                            origin = StringUtil.parseDouble(jsonObject.getString("totalPrice"));
                            // money keeps the undiscounted total and origin takes the coupon off
                            // it; for example totalPrice 100 with couponMoney "10" gives money 100
                            // and origin 90.
                            money = origin;
                            if (!TextUtils.isEmpty(couponMoney))
                                origin = Arith.del(money, StringUtil.parseDouble(couponMoney));
                            //加载完后设置支付金额
                            w_all_price.setText("¥" + ShopCart.getTowDouble(origin));
                            // Enabling happens only here, after a successful quote, so money and
                            // origin are known before an order can be posted.
                            btn_commit.setEnabled(true);
                            btn_commit.setBackgroundColor(getResources().getColor(R.color.app_color));
                        } else {
                            ToastUtil.show(SubmitOrderActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Fetches one coupon for the first warehouse's goods and preselects it. Both outcomes dismiss
     * the loading dialog and call getData, so the quote is requested even when this lookup fails.
     */
    private void getDefaultCoupon() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("goodsId", getGoodsId());
        client.postHttpRequest("http://203.0.113.1:8605/couponController/getOneUserCoupon",
                params,
                new Response() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog.dismiss();
                        getData();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dialog.dismiss();
                        // getData builds its request before this response is parsed, so that quote
                        // request carries no couponId from here, while its own callback reads
                        // couponMoney whenever the quote later arrives.
                        getData();
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            if (jsonObject.getString("code").equals("1")) {
                                jsonObject = jsonObject.getJSONObject("coupon");
                                couponMoney = jsonObject.getString("money");
                                selCouponId = jsonObject.getString("id");

                                tvCouponMoney.setText("￥" + couponMoney);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reached through the view binder's debounced listener; only the coupon row id is handled.
     */
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.llCoupon:
                getCanUseCoupon();
                break;
        }
    }

    /**
     * Requests up to 1000 usable coupons in a single page and, if any come back, opens
     * SelectCouponFragment with the current selection passed in. An empty list or a code other
     * than "1" just closes the loading dialog.
     */
    private void getCanUseCoupon() {
        dialog.show();
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("goodsId", getGoodsId());
        params.put("page", 1);
        params.put("row", 1000);
        client.postHttpRequest("http://203.0.113.1:8605/couponController/getCanUseCouponList",
                params,
                new Response() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            if (jsonObject.getString("code").equals("1")) {
                                List<CouponBean> list = JsonUtil.getList(o.toString(), "list", new TypeToken<List<CouponBean>>() {
                                });
                                if (list.size() > 0) {
                                    SelectCouponFragment couponFragment = SelectCouponFragment.getInstance(list, selCouponId);
                                    couponFragment.setListener(new SelectCouponFragment.ConfirmListener() {
                                        @Override
                                        public void onSelect(CouponBean couponBean) {
                                            if (couponBean != null) {
                                                selCouponId = couponBean.getId();
                                                // Choosing a coupon resets points use, because the
                                                // points cap depends on the amount the coupon
                                                // leaves, so the user must apply points again
                                                // afterwards.
                                                score = 0;
                                                scoreMoney = 0;
                                                tv_integral_cash_out.setText("¥0.00");
                                                couponMoney = couponBean.getMoney();
                                                tvCouponMoney.setText("¥" + couponMoney);
                                                if (!TextUtils.isEmpty(couponMoney))
                                                    origin = Arith.del(money, StringUtil.parseDouble(couponMoney));
                                                else
                                                    origin = money;
                                                w_all_price.setText("¥" + ShopCart.getTowDouble(origin));
                                            } else {
                                                // A null choice clears the coupon entirely and sets
                                                // the payment back to the full quoted money.
                                                selCouponId = "";
                                                score = 0;
                                                scoreMoney = 0;
                                                tv_integral_cash_out.setText("¥0.00");
                                                couponMoney = "";
                                                tvCouponMoney.setText("¥0.00");
                                                origin = money;
                                                w_all_price.setText("¥" + ShopCart.getTowDouble(origin));
                                            }
                                        }
                                    });
                                    couponFragment.show(getSupportFragmentManager(), "selectCouponFragment");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a JSON object from warehouse goods id to quantity for the first warehouse, for
     * example {"g1":2,"g2":1}. A repeated id keeps the last quantity, and any failure, such as an
     * empty cart_list, yields an empty string.
     */
    private String setItemInfos() {
        try {
            JSONObject itemInfos = new JSONObject();
            List<CartGoodsBean> cartGoodsBeen = cart_list.get(0).getCartGoodsList();
            for (int i = 0; i < cartGoodsBeen.size(); i++) {
                CartGoodsBean cartGoodsBean = cartGoodsBeen.get(i);
                itemInfos.put(cartGoodsBean.getWarehouseGoodsId(), cartGoodsBean.getNum());
            }
            return itemInfos.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Joins the first warehouse's goods ids with commas, for example "11,12", and returns an empty
     * string on any failure.
     */
    private String getGoodsId() {
        try {
            List<String> ids = new ArrayList<>();

            List<CartGoodsBean> cartGoodsBeen = cart_list.get(0).getCartGoodsList();
            for (int i = 0; i < cartGoodsBeen.size(); i++) {
                ids.add(cartGoodsBeen.get(i).getGoodsId());
            }
            return TextUtils.join(",", ids);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_submit: {
                finish();
                break;
            }
            case R.id.ll_send_type_1: {
                // Tapping the option already selected changes nothing; otherwise installType
                // switches and the checked icon moves to the tapped option.
                if (installType != SHOP_INSTALL) {
                    installType = SHOP_INSTALL;
                    iv_send_type_1.setImageResource(R.mipmap.icon_select_selected);
                    iv_send_type_2.setImageResource(R.mipmap.engine_option);
                }
                break;
            }
            case R.id.ll_send_type_2: {//送货
                if (installType != DOOR_INSTALL) {
                    installType = DOOR_INSTALL;
                    iv_send_type_2.setImageResource(R.mipmap.icon_select_selected);
                    iv_send_type_1.setImageResource(R.mipmap.engine_option);
                }
                break;
            }
            case R.id.btn_commit: {//提交数据
                // The loading dialog stays up through order creation and the pay request;
                // submitOrder's failure paths or weiXinPayHttp dismiss it.
                dialog.show();
                submitOrder();
                break;
            }
            case R.id.ll_cash_out_order: {
                // Points need money strictly above paymentAmount and a positive balance; before
                // the quote arrives money is 0, so this branch reports points as unavailable.
                if (money > paymentAmount) {
                    if (userScore > 0) {
                        showScoreDialog();
                    } else {
                        ToastUtil.show(this, "很抱歉，当前无可用积分！");
                    }
                } else {
                    ToastUtil.show(this, "很抱歉，本次消费不可使用积分抵现！");
                }
                break;
            }
        }

    }

    /**
     * Computes the most points usable and lets the user enter an amount up to it. The cap keeps
     * paymentAmount payable after coupon and points, then converts the remaining money to points.
     * Example: money 100, coupon 10, paymentAmount 1 and userIntegral 0.01 give 89 / 0.01 = 8900
     * points, and with userScore 5000 the cap is 5000.
     */
    private void showScoreDialog() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // This local dialog shadows the loading dialog field, so dismissing it here leaves the
        // loading dialog untouched.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = View.inflate(this, R.layout.dialog_score_layout, null);
        final EditText editTextInput = view.findViewById(R.id.editTextInput);
        TextView textView1 = view.findViewById(R.id.textView1);
        TextView txt_yes = view.findViewById(R.id.txt_yes);
        TextView txt_no = view.findViewById(R.id.txt_no);

        double scoreTemp = TextUtils.isEmpty(couponMoney) ? Arith.del(money,
                paymentAmount) : Arith.del(money - StringUtil.parseDouble(couponMoney),
                paymentAmount);
        final double finalScore = scoreTemp;
        // The int cast drops any fractional point from the money-based limit before it is compared
        // with the balance.
        final int maxScore = Math.min(userScore, (int) Arith.div(finalScore, userIntegral));
        textView1.setText("您的当前积分为" + userScore + "，本次可用最大积分为" + maxScore);

        txt_no.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(false);//点击外边无法取消dialog窗口
        // The dialog is 80 percent of the screen width, for example 864 pixels on a 1080-pixel
        // display.
        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(dm.widthPixels * 8 / 10, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(view, layout);
        dialog.show();

        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = editTextInput.getText().toString();
                if (str != null && !str.isEmpty() && !"".equals(str)) {
                    int temp = StringUtil.parseInt(str);
                    // The balance limit is already inside maxScore, so this one comparison checks
                    // the entry against both balance and money.
                    if (temp <= maxScore) {
                        score = temp;
                        // Example: 500 points at 0.01 each give scoreMoney 5.00, so money 100 with
                        // coupon 10 leaves origin 85.
                        scoreMoney = Arith.mul(score, userIntegral);
                        //总的优惠钱计算
                        if (TextUtils.isEmpty(couponMoney))
                            origin = Arith.del(money, scoreMoney);
                        else
                            origin = Arith.del((money - StringUtil.parseDouble(couponMoney)), scoreMoney);
                        w_all_price.setText("¥" + ShopCart.getTowDouble(origin));
                        tv_integral_cash_out.setText("使用" + score + "积分抵扣¥" + ShopCart.getTowDouble(scoreMoney));
                        KeyboardUtils.hideSoftkeyboard(SubmitOrderActivity.this);
                        dialog.dismiss();
                    } else {
                        ToastUtil.show(SubmitOrderActivity.this, "输入的积分不能大于可用最大积分");
                    }
                } else {
                    ToastUtil.show(SubmitOrderActivity.this, "请输入需要抵现的积分");
                }
            }
        });
        // This listener replaces the activity listener set on txt_no above, so cancel only hides
        // the keyboard and closes this dialog.
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftkeyboard(SubmitOrderActivity.this);
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the order with item quantities, the remark keyed by warehouseId, the delivery type,
     * and the points and coupon used. On code 0 it starts WeChat payment for origin with
     * pay_runnable as the result callback; other codes and any exception dismiss the loading
     * dialog.
     */
    private void submitOrder() {
        try {
            JSONObject warehouseInfos = new JSONObject();
            // The remark is keyed by the single warehouse id, for example {"w1":"note"}.
            warehouseInfos.put(warehouseId, w_mark.getText().toString());
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", App.user.getUserId());
            params.put("itemInfos", setItemInfos());
            params.put("warehouseInfos", warehouseInfos.toString());
            params.put("username", App.user.getMerchantName());

            params.put("distribution", installType);
            params.put("score", score);
            params.put("scoreMoney", scoreMoney);
            if (!TextUtils.isEmpty(selCouponId))
                params.put("couponId", selCouponId + "-" + warehouseId);

            client.postHttpRequest("http://203.0.113.1:8606/supplychainOrderController/tryCreateOrder.do", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    if (s != null && !s.isEmpty() && !"".equals(s)) {
                        ToastUtil.show(SubmitOrderActivity.this, s);
                    } else {
                        ToastUtil.show(SubmitOrderActivity.this, "创建订单失败");
                    }
                    dialog.dismiss();
                }

                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject response = new JSONObject(o.toString());
                        int code = response.getInt("code");
                        if (code == 0) {//成功
                            JSONObject obj = response.getJSONObject("response");
                            String payId = obj.getString("payId");
                            // payType is assigned only at its declaration, so this branch is the
                            // one taken.
                            if (payType == PAY_WEIXIN) {
                                WXPayEntryActivity.runnable = pay_runnable;
                                weiXinPayHttp(SubmitOrderActivity.this, dialog, payId, origin, 0, pay_runnable);
                            }
                        } else if (code == 2) {//商品不存在
                            dialog.dismiss();
                            ToastUtil.show(SubmitOrderActivity.this, "该商品不存在");
                        } else {//操作失败
                            dialog.dismiss();
                            ToastUtil.show(SubmitOrderActivity.this, response.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
        }
    }

    /**
     * Asks the server to confirm payment for payId and the amount and to return WeChat request
     * parameters. Success is read with optBoolean, so a missing flag counts as false; on success
     * the callback is registered with WXPayEntryActivity and the parameters go to WeiXinPay, while
     * every other outcome reports false to the callback.
     */
    private void weiXinPayHttp(final Activity activity, final Dialog dialog, String
            orderIds, double currentAmount, int scoreType, final PayCallBack callback) {
        // Uses its own client and the static params factory rather than the activity's client
        // field.
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("payId", orderIds);
        params.put("origin", currentAmount);
        params.put("userId", App.user.getUserId());
        params.put("payParams", scoreType);
        params.put("code", "1");
        if (!TextUtils.isEmpty(selCouponId))
            params.put("couponId", selCouponId + "-" + warehouseId);
        client.httpRequest(activity, "http://203.0.113.1:8606/orderController.do?weixinConfirmPay", params,
                new Response() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            JSONObject object = new JSONObject(o.toString());
                            if (object.optBoolean("success")) {
                                dialog.dismiss();
                                ToastUtil.show(activity, "正在发起微信付款，请稍候！");
                                WXPayEntryActivity.pay = true;
                                // The static pay flag and runnable let WXPayEntryActivity reach
                                // this callback when WeChat returns the payment result.
                                WXPayEntryActivity.runnable = callback;
                                WeiXinPay(activity, new JSONObject(o.toString()).getJSONObject("obj"), callback);
                            } else {
                                ToastUtil.show(activity, object.optString("msg"));
                                dialog.dismiss();
                                if (callback != null) callback.handler(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            if (callback != null) callback.handler(false);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog.dismiss();
                        if (callback != null) callback.handler(false);
                    }
                });

    }

    /**
     * Checks that WeChat is installed and supports payment, then copies the server's obj fields
     * into a PayReq and sends it. When callback is null, the install and version failures return
     * without a toast or a result. An exception outside the field copy only shows a toast and does
     * not call the callback.
     */
    public static void WeiXinPay(Context context, JSONObject object, PayCallBack callback) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            if (!api.isWXAppInstalled()) {
                if (callback != null) {
                    ToastUtil.showToast(context, "没有安装微信");
                    callback.handler(false);
                }
                return;
            }
            if (!api.isWXAppSupportAPI()) {
                if (callback != null) {
                    ToastUtil.showToast(context, "当前微信版本不支持付款功能");
                    callback.handler(false);
                }
                return;
            }
            PayReq req = new PayReq();

            try {
                // Keys are read in the lowercase form the server returns; any missing one throws
                // before sendReq and reports failure.
                req.appId = object.getString("appid");
                req.partnerId = object.getString("partnerid");
                req.prepayId = object.getString("prepayid");
                req.nonceStr = object.getString("noncestr");
                req.timeStamp = object.getString("timestamp");
                req.packageValue = object.getString("package");
                req.sign = object.getString("sign");
                req.extData = "app data";
                api.sendReq(req);
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) callback.handler(false);
            }
        } catch (Exception e) {
            ToastUtil.showToast(context, "调起微信支付失败，请重新支付");
        }
    }

    /**
     * Runs for both outcomes: it sets static flags read by other screens, removes the ordered
     * items from the cart and opens the order list on its first tab. On failure it sets
     * MyOrderActivity.show_ok instead of showing the success toast, and this screen finishes
     * either way.
     */
    private void goToMyOrders(boolean isPaySuccess) {
        GoodsDetailActivity.isFinish = true;
        CartUtil.removeCartItems(cart_list);
        CartActivity.isPay = true;

        if (!isPaySuccess) MyOrderActivity.show_ok = true;
        else ToastUtil.showToast(MainActivity.getThis(), "支付成功");
        Intent intent3 = new Intent(this, MyOrderActivity.class);
        intent3.putExtra("type", 1);
        intent3.putExtra("currentItem", 0);
        startActivity(intent3);
        finish();
    }

    /**
     * Passed by submitOrder to weiXinPayHttp and stored on WXPayEntryActivity, so every payment
     * result, success or failure, ends in goToMyOrders.
     */
    private PayCallBack pay_runnable = new PayCallBack() {
        @Override
        public void handler(boolean isSuccess) {
            if (error != null) {
                Log.e("pay", "支付失败：" + error);
            }
            goToMyOrders(isSuccess);

        }
    };

    /**
     * Only defers to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Layout resource for this screen, which the view binder's ids are looked up in.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_submit_order;
    }
}
