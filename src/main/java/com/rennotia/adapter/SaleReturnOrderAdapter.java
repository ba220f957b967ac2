/*
 * Binds SupplyOrder rows for a sale-return list, recycling row views through a ViewHolder kept as
 * each view's tag. getView writes the header texts and then has the holder rebuild the nested
 * goods rows and the totals line inside items_view, reusing child views it already holds. The
 * private ok method posts a receipt confirmation through BaseClient. When the JSON reply carries a
 * true success flag, it removes the entry at ok_position from the shared list and redraws the
 * adapter. client is created on first use and reused for later requests.
 */
package com.rennotia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.ImageLoaders;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.RoundedImageView;
import com.talletia.business.supply.bean.OrderDetail;
import com.talletia.business.supply.bean.SupplyOrder;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleReturnOrderAdapter extends BaseGenericAdapter<SupplyOrder> {
    /**
     * Three days in milliseconds: 86400 seconds per day × 3 × 1000 = 259,200,000, which still fits
     * in an int.
     */
    private int over_time = 86400 * 3 * 1000;

    public SaleReturnOrderAdapter(Context context, List<SupplyOrder> datas) {
        super(context, datas);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list offers no recycled view; otherwise the holder saved
        // in the tag is reused, so every field below must be reset for the new position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sale_return_order_adapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder's adapter and position are overwritten on every bind because a recycled
        // holder may have served another row.
        holder.adapter = this;
        final SupplyOrder sOrder = getItem(position);
        sOrder.getWarehouseOrderId();
        holder.position = position;
        holder.tv_supply_name.setText("该订单的供应商为：" + sOrder.getSupplyMerchantName());
        holder.tv_order_number.setText("订单号：" + sOrder.getPayId());
        holder.tv_order_time.setText("下单时间：" + sOrder.getCreateTime());
        // sOrder must be set before refreshItemViews, which reads the order's detail list through
        // it.
        holder.sOrder = sOrder;

        holder.refreshItemViews();
        if (sOrder.getDeliveryFee() != null) {
        }

        return convertView;
    }

    public interface GoPayRun {
        void goPay(int quitPayType);
    }

    public interface GoToTow {
        void goToTow();
    }

    GoPayRun goPayRun = null;
    private Dialog okTiDialog;

    private BaseClient client = null;

    private void ok(String orderId, String warehouseOrderId) {
        // The BaseClient is created lazily and kept, so repeated confirmations share one client.
        if (client == null) {
            client = new BaseClient();
        }
        // The request sends the order id, the warehouse order id and the current user's supply
        // user type taken from App.user.
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("orderId", orderId);
        params.put("warehouseOrderId", warehouseOrderId);
        params.put("supplyUserType", App.user.getSupplyUserType());
        client.otherHttpRequest("http://203.0.113.10:8606/orderController.do?confirmReceipt", params, new Response() {
            @Override
            public void onSuccess(Object s) {
                try {
                    // The reply is parsed as a JSON string; a parse error is only printed, so no
                    // toast appears and the list stays as it was.
                    JSONObject jsonObject = new JSONObject((String) s);
                    if (jsonObject.optBoolean("success")) {
                        ToastUtil.show(context, "收货成功", true);
                        // The removed entry is the one at ok_position, not one looked up from
                        // orderId; notifyDataSetChanged then redraws the shortened list.
                        list.remove(ok_position);
                        notifyDataSetChanged();
                    } else {
                        // A false success flag shows the server's msg text and leaves the list
                        // unchanged.
                        ToastUtil.show(context, jsonObject.optString("msg"), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows a fixed failure toast and changes nothing else.
                ToastUtil.show(context, "确认收货失败", true);
            }
        });
    }

    Dialog tiDialog = null;
    /**
     * Index into list that a successful confirmation removes; it starts at 0.
     */
    private int ok_position = 0;

    /**
     * Holds one row's views and the order currently bound to it; onClick has an empty body, so
     * clicks on it do nothing.
     */
    class ViewHolder implements View.OnClickListener {
        SaleReturnOrderAdapter adapter;
        int position = 0;

        SupplyOrder sOrder;
        TextView tv_order_number;
        TextView tv_order_time;
        TextView tv_price;
        TextView tv_supply_name;
        TextView tv_apply_sale_returen;
        LinearLayout items_view;


        ViewHolder(View convertview) {
            tv_order_number = convertview.findViewById(R.id.tv_order_number);
            tv_order_time = convertview.findViewById(R.id.tv_order_time);
            tv_price = convertview.findViewById(R.id.tv_price);
            tv_supply_name = convertview.findViewById(R.id.tv_supply_name);
            tv_apply_sale_returen = convertview.findViewById(R.id.tv_apply_sale_returen);
            items_view = convertview.findViewById(R.id.items_view);
        }


        @Override
        public void onClick(View v) {
        }

        void refreshItemViews() {
            // total sums the goods counts of all details. For example, counts "2" and "3" give 5.
            // A count that is not an integer makes Integer.parseInt throw.
            int total = 0;
            List<OrderDetail> orderDetail = sOrder.getOrderDetail();
            for (int i = 0; i < orderDetail.size(); i++) {
                OrderDetail oi = orderDetail.get(i);
                total += Integer.parseInt(oi.getGoodsNum());
                View iv;
                // Existing children of items_view are reused in order, and a new one is inflated
                // and appended only when this order has more details than children, so the
                // container grows to the longest order it has shown.
                if (i < items_view.getChildCount()) {
                    iv = items_view.getChildAt(i);
                } else {
                    iv = View.inflate(context, R.layout.adapter_order_item_new, null);
                    items_view.addView(iv);
                }

                RoundedImageView roundedImageView = iv.findViewById(R.id.iv_itemImg);
                TextView tv_name = iv.findViewById(R.id.tv_name);
                TextView tv_price = iv.findViewById(R.id.tv_price);
                TextView tv_count = iv.findViewById(R.id.tv_count);
                TextView tv_jfcode = iv.findViewById(R.id.tv_goods_jfcode);
                ImageLoaders.display(context, roundedImageView, oi.getImage(), R.drawable.ic_new_empty);
                tv_name.setText(oi.getGoodsName());
                tv_jfcode.setText(oi.getJfcode());
                tv_price.setText("¥ " + oi.getPrice());
                tv_count.setText("x" + oi.getGoodsNum());
                iv.setVisibility(View.VISIBLE);
            }

            // Children left over from a longer order are hidden, not removed. For example, 4
            // children and 2 details hide children 2 and 3.
            for (int i = orderDetail.size(); i < items_view.getChildCount(); i++) {
                items_view.getChildAt(i).setVisibility(View.GONE);
            }

            // Builds the summary from the summed count, the origin amount and the delivery fee; a
            // null fee is printed as "null" by string concatenation.
            tv_price.setText("共" + total + "件商品  合计 ¥" + sOrder.getOrigin() + " (运费:¥" + sOrder.getDeliveryFee() + ")");
        }
    }


}
