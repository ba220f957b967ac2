/*
 * Shows one shelf order. initView reads the OrderBean passed in the intent and fills the header
 * fields from it at once. It then shows a loading dialog and calls getData, which posts the
 * order's id for page 1 of its detail lines. A reply with code 0 becomes a list of
 * OrderDetailBean, and setOrderList appends one inflated row per item to ll_goods_info_detail; any
 * other code shows the server's msg. Both callbacks dismiss the dialog before doing anything else.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.rennotia.bean.OrderBean;
import com.rennotia.bean.OrderDetailBean;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {


    /**
     * These views are assigned by OrderDetailActivity$$ViewBinder, so they stay package-private
     * and are null until it binds them.
     */
    TextView tv_number_order_detail;
    TextView tv_money_order_detail;
    TextView tv_all_count_order_detail;
    TextView tv_contact_order_detail;
    TextView tv_phone_order_detail;
    TextView tv_address_order_detail;
    LinearLayout ll_goods_info_detail;


    private LayoutInflater mInflater;
    /**
     * The order passed in by the caller; it supplies both the header texts and the shelfOrderId
     * sent in getData.
     */
    private OrderBean bean;
    private BaseClient client;
    private Dialog dialog;

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("订单详情");
        setLeftBack();

        client = new BaseClient();

        mInflater = LayoutInflater.from(this);
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");

        this.bean = (OrderBean) getIntent().getSerializableExtra("bean");
        // Without an order there is nothing to show or request, so the screen closes and returns
        // before setViewData or getData can dereference the null bean.
        if (bean == null) {
            finish();
            return;
        }

        setViewData();
        dialog.show();
        getData();
    }

    private void setViewData() {
        tv_number_order_detail.setText(bean.getOrderId());
        tv_money_order_detail.setText("¥ " + bean.getMoney());
        tv_all_count_order_detail.setText(bean.getSum());
        tv_contact_order_detail.setText(bean.getConsignee());
        tv_phone_order_detail.setText(bean.getContactNumber());
        tv_address_order_detail.setText(bean.getAddress());
    }

    /**
     * 获取订单详情
     */
    private void getData() {
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("shelfOrderId", bean.getId());
        // Only page 1 with row 100 is ever requested; no further pages are fetched, so the list
        // shows at most what that one page returns.
        netRequestParams.put("page", 1);
        netRequestParams.put("row", 100);

        client.postHttpRequest("http://203.0.113.21:8606/backlogStockController/getShelfOrderDetailList.do", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object result) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result.toString());
                    // Only code 0 counts as success; the detail lines are read from the "body"
                    // array inside the "response" object.
                    if (object.getInt("code") == 0) {
                        JSONObject jo = object.getJSONObject("response");
                        List<OrderDetailBean> list = JsonUtil.getList(jo.toString(), "body", new TypeToken<List<OrderDetailBean>>() {
                        });
                        setOrderList(list);
                    } else {
                        ToastUtil.show(OrderDetailActivity.this, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(OrderDetailActivity.this, "获取订单详情失败");
            }
        });
    }

    /**
     * 添加订单数据
     *
     * @param list 订单明细列表数据
     */
    private void setOrderList(List<OrderDetailBean> list) {
        for (int i = 0; i < list.size(); i++) {
            // Inflating with the container as parent but attachToRoot false gives the row the
            // container's layout params; the row is attached by the addView call at the end of the
            // loop.
            View view = mInflater.inflate(R.layout.item_order_detail3_layout, ll_goods_info_detail, false);
            TextView tv_name = view.findViewById(R.id.tv_goods_name_order_detail);
            TextView tv_oe = view.findViewById(R.id.tv_oe_order_detail);
            TextView tv_price = view.findViewById(R.id.tv_price_order_detail);
            TextView tv_serial_number = view.findViewById(R.id.tv_serial_number_detail3);

            ImageView imageView = view.findViewById(R.id.iv_img_order_detail);


            // This local bean shadows the field bean, so inside the loop bean is the current
            // detail line, not the order.
            OrderDetailBean bean = list.get(i);
            tv_name.setText(bean.getGoodsName());
            tv_oe.setText("OE号：" + bean.getOe());
            tv_serial_number.setText("流水号：" + bean.getSerialNumber());
            tv_price.setText("¥" + bean.getPrice());
            // img may hold several comma-separated URLs and only the first is loaded; for example
            // "a.jpg,b.jpg" loads a.jpg. A null or empty value shows bg_error_img instead.
            String img = bean.getImg();
            if (img != null && !"".equals(img)) {
                String[] imgs = img.split(",");
                if (imgs != null && imgs.length > 0) {
                    Glide.with(this)
                            .load(imgs[0])
                            .error(new ColorDrawable(-986896))
                            .into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.bg_error_img);
                }

            } else {
                imageView.setImageResource(R.drawable.bg_error_img);
            }


            // Rows are only ever appended, never cleared, so a second call to setOrderList would
            // list every item twice; initView calls getData only once.
            ll_goods_info_detail.addView(view);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_detail3;
    }
}
