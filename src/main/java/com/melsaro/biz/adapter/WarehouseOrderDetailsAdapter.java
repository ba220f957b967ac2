/*
 * Shows the goods lines of one shipment and drives their warehousing actions. getView binds each
 * WarehouseOrderDetail to a recycled row and hides or shows the operation controls by goods state.
 * It attaches fresh click listeners that send a state update, open MipcaActivityCapture or open
 * SearchWarehouseAreaActivity, all carrying the adapter's shipmentId and orderType. LoadData posts
 * the update and, on a reply code of 1, asks WarehouseOrderDetailsActivity to refresh. orderType
 * comes only from setOrderType and is read when a request or Intent is built, so it should be set
 * before rows are clicked.
 */
package com.melsaro.biz.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.melsaro.biz.R;
import com.melsaro.biz.activity.MipcaActivityCapture;
import com.melsaro.biz.activity.SearchWarehouseAreaActivity;
import com.melsaro.biz.activity.WarehouseOrderDetailsActivity;
import com.melsaro.biz.domain.WarehouseOrderDetail;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物权单详情
 */
public class WarehouseOrderDetailsAdapter extends BaseGenericAdapter<WarehouseOrderDetail> {

    /**
     * 订单编号
     */
    private String shipmentId;

    /**
     * Kept as the concrete activity type so its onRefresh and startActivityForResult can be
     * called.
     */
    private WarehouseOrderDetailsActivity mContext;

    private String orderType;

    /**
     * Cleared at the start of each LoadData call and set to true only inside the success callback.
     */
    private Boolean isOk = false;

    /**
     * Filled once in the constructor, mapping each row position to its fSum as text; e.g. an fSum
     * of 12 at index 0 stores 0 -> "12".
     */
    Map<Integer, String> map = new HashMap<Integer, String>();

    /**
     * Shared between ItemOnclickListener and its dialog callbacks so either button can dismiss the
     * dialog that was shown last.
     */
    private Dialog dialog; //确认Dialog

    /**
     * 构造函数
     *
     * @param mContext
     * @param list
     * @param shipmentId
     */
    public WarehouseOrderDetailsAdapter(WarehouseOrderDetailsActivity mContext, List<WarehouseOrderDetail> list, String shipmentId) {
        super(mContext, list);
        this.mContext = mContext;
        this.shipmentId = shipmentId;
        for (int a = 0; a < list.size(); a++) {
            map.put(a, list.get(a).getfSum() + "");
        }
    }

    /**
     * @return the orderType
     */
    public String getOrderType() {
        return orderType;
    }

    /**
     * @param orderType the orderType to set
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are inflated only when none is recycled; the holder caches child views and is kept
        // as the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.list_item_warehose_order_details1, null);
            holder.order_details =  view.findViewById(R.id.order_details);
            holder.JFId = view.findViewById(R.id.JFId);
            holder.goods_Id = view.findViewById(R.id.goodsId);
            holder.goods_name = view.findViewById(R.id.goods_name);
            holder.sendGoodsNum = view.findViewById(R.id.sendGoodsNum);
            holder.rSum = view.findViewById(R.id.rSum);
            holder.okToWarehouse = view.findViewById(R.id.ok_to_warehouse);
            holder.jogTGoWarehouse = view.findViewById(R.id.jog_to_warehouse);
            holder.ll_operation_control = view.findViewById(R.id.ll_operation_control);
            holder.view_line_liwod = view.findViewById(R.id.view_line_liwod);
            holder.view_point = view.findViewById(R.id.view_point);
            holder.iv_finish_alert_liwod = view.findViewById(R.id.iv_finish_alert_liwod);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A final copy lets the anonymous listeners below reach this row's views.
        final ViewHolder finalHolder = holder;

        final WarehouseOrderDetail warehouseOrder = list.get(position);
        Log.e("sssss", warehouseOrder.toString() + " ");
        holder.JFId.setText(warehouseOrder.getJfcode());
        holder.goods_name.setText(warehouseOrder.getGoodsName());
        holder.goods_Id.setText(warehouseOrder.getGoodsId());
        holder.sendGoodsNum.setText(warehouseOrder.getfSum() + "");
        holder.rSum.setText(warehouseOrder.getrSum() + "");
        // Goods state "1" hides the whole operation area; any other state shows it. Both branches
        // set every control because a recycled row may carry the opposite state, and the finish
        // icon stays hidden either way.
        if (warehouseOrder.getGoodsState().equals("1")) {
            holder.okToWarehouse.setVisibility(View.GONE);
            holder.iv_finish_alert_liwod.setVisibility(View.GONE);
            holder.jogTGoWarehouse.setVisibility(View.GONE);
            holder.view_point.setVisibility(View.GONE);
            holder.view_line_liwod.setVisibility(View.GONE);
            holder.ll_operation_control.setVisibility(View.GONE);
        } else {
            holder.okToWarehouse.setVisibility(View.VISIBLE);
            holder.jogTGoWarehouse.setVisibility(View.VISIBLE);
            holder.iv_finish_alert_liwod.setVisibility(View.GONE);
            holder.view_point.setVisibility(View.VISIBLE);
            holder.view_line_liwod.setVisibility(View.VISIBLE);
            holder.ll_operation_control.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind so a recycled row acts on its current position and
        // item, not the one it showed before.
        holder.okToWarehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the displayed fSum and rSum strings, not numbers. With 10 shipped and
                // 10 received the texts match and the state update is sent directly. With 10 and 4
                // they differ, and MipcaActivityCapture opens with the counts, ids and orderType.
                if (finalHolder.sendGoodsNum.getText().toString().trim().equals(finalHolder.rSum.getText().toString().trim())) {
                    // The goods id read from the row goes into LoadData's first parameter, which
                    // is sent as goodsId.
                    LoadData(finalHolder.goods_Id.getText().toString().trim(), shipmentId, list.get(position).getSecondId());
                    if (isOk) {
                        mContext.onRefresh();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, MipcaActivityCapture.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_Id", finalHolder.goods_Id.getText().toString().trim());
                    bundle.putString("fSum", finalHolder.sendGoodsNum.getText().toString().trim());
                    bundle.putString("rSum", finalHolder.rSum.getText().toString().trim());
                    bundle.putString("shipmentId", shipmentId);
                    bundle.putString("orderType", orderType);
                    bundle.putString("secondId", warehouseOrder.getSecondId() + "");
                    intent.putExtras(bundle);
                    // Because startActivityForResult is called on the activity, the result for
                    // this request code returns to WarehouseOrderDetailsActivity's
                    // onActivityResult, not to the adapter.
                    mContext.startActivityForResult(intent, 0x3DD);
                }
            }
        });

        // Opens SearchWarehouseAreaActivity with the same keys as the capture Intent plus toAction
        // "1", taking the counts from the bean rather than from the row's text. It uses
        // startActivity, so no result returns here.
        holder.jogTGoWarehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("goods_Id", warehouseOrder.getGoodsId());
                bundle.putString("fSum", String.valueOf(warehouseOrder.getfSum()));
                bundle.putString("rSum", String.valueOf(warehouseOrder.getrSum()));
                bundle.putString("shipmentId", shipmentId);
                bundle.putString("orderType", orderType);
                bundle.putString("secondId", warehouseOrder.getSecondId());
                bundle.putString("toAction", "1");
                intent.putExtras(bundle);
                intent.setClass(context, SearchWarehouseAreaActivity.class);
                context.startActivity(intent);
            }
        });
        // 操作界面的点击事件
        ItemOnclickListener itemOnclickListener = new ItemOnclickListener(finalHolder,position);
        holder.iv_finish_alert_liwod.setOnClickListener(itemOnclickListener);
        return view;
    }

    private class ViewHolder {
        private LinearLayout order_details;
        private TextView JFId;
        private TextView sendGoodsNum;
        private TextView rSum;
        private TextView goods_Id;
        private TextView goods_name;
        private LinearLayout okToWarehouse;
        private LinearLayout jogTGoWarehouse;
        private Map<String, Integer> numMap;
        private LinearLayout ll_operation_control;
        private View view_line_liwod,view_point;
        private ImageView iv_finish_alert_liwod;
    }

    /**
     * Drives the confirmation flow for the finish icon; it acts only when the clicked view is that
     * holder's iv_finish_alert_liwod.
     */
    private class ItemOnclickListener implements View.OnClickListener{
        private int position;
        private ViewHolder holder;
        public ItemOnclickListener( ViewHolder holder,int position){
            this.holder = holder;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // 结束入库操作
            if(v == holder.iv_finish_alert_liwod){
               // The first listener closes the dialog and sends the state update for this row's
               // goods id, shipmentId and secondId; the second only closes it. The returned dialog
               // is stored in the field before show, so both callbacks can dismiss it.
               dialog = DialogUtil.confirmDialog(context, "该操作一旦执行，本商品将处于入库完毕状态，您将无法再操作入库！请慎重操作！",
                        "返回", "确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                LoadData(holder.goods_Id.getText().toString().trim(),
                                        shipmentId,
                                        list.get(position).getSecondId());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();

            }
        }
    }

    /**
     * 更新商品入库状态
     *
     * @param JFId
     * @param shipmentId
     * @param secondId
     */
    private void LoadData(String JFId, String shipmentId, String secondId) {

        // Always sends shipmentId, goodsId and orderType; secondId is added only when non-null and
        // non-empty, so a row without one produces a request without that key.
        BaseClient.NetRequestParams netRequestParams = new BaseClient.NetRequestParams();
        netRequestParams.put("shipmentId", shipmentId);
        netRequestParams.put("goodsId", JFId);
        netRequestParams.put("orderType", getOrderType());
        if (secondId != null && !"".equals(secondId)) {
            netRequestParams.put("secondId", secondId);
        }
        // The "state" flag in the private "SP" preferences defaults to false; only when it is true
        // does the request carry warehouseType "1".
        SharedPreferences shared = mContext.getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        Boolean state = shared.getBoolean("state", false);
        editor.commit();
        if (state) {
            netRequestParams.put("warehouseType", "1");
        }
        // Reset before sending so a previous success does not carry into this request; the
        // callback runs later and sets it true only on code 1.
        isOk = false;
        BaseClient baseClient = new BaseClient();
        baseClient.otherHttpRequest("http://203.0.113.21:8605/purchase1/updateShipmentGoodsState", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // A reply code of 1 shows 入库成功 and reloads the activity's list; any other code
                    // shows the server's msg text. A body that is not JSON, or lacks code or msg,
                    // ends in the caught JSONException and shows nothing.
                    if (jsonObject.getInt("code") == 1) {
                        ToastUtil.getInstance()._short(mContext, "入库成功");
                        isOk = true;
                        mContext.onRefresh();
                    } else {
                        ToastUtil.getInstance()._short(mContext, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.getInstance()._short(mContext, "操作失败，请检查网络后重试");
                mContext.onRefresh();
            }
        });

    }


}
