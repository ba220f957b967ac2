/*
 * Binds each OrderBean in the inherited list to a recycled row of list_item_warehose_order,
 * showing shipment id, supplier and buyer names, phone, creation time and a type badge. getView
 * inflates a row only when it is given no convertView. It caches that row's child views in a
 * ViewHolder stored as the row's tag, then rewrites every field from the bean so a reused row
 * never keeps another order's data. stampToDate turns the millisecond createTime into display
 * text.
 */
package com.melsaro.biz.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.store.bean.OrderBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 物权单列表
 */
public class WarehouseOrderAdapter extends BaseGenericAdapter<OrderBean> {

    /**
     * Held as an Activity so View.inflate gets an Activity context for new rows.
     */
    private Activity mContext;
    /**
     * Reassigned on every getView call, so it only points at the holder of the row most recently
     * bound.
     */
    ViewHolder holder = null;



    public WarehouseOrderAdapter(Activity mContext, List<OrderBean> list) {
        super(mContext, list);
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final OrderBean warehouseOrder = list.get(position);

        // A null convertView means the list has no row to recycle; otherwise the holder saved with
        // setTag is fetched back, avoiding repeated findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_warehose_order, null);
            holder = new ViewHolder();
            holder.shipmentId = convertView.findViewById(R.id.shipmentId);
            holder.id = convertView.findViewById(R.id.id);
            holder.supplyer_name = convertView.findViewById(R.id.supplyer_name);
            holder.supplier_name = convertView.findViewById(R.id.supplier_name);
            holder.supplier_phone = convertView.findViewById(R.id.supplier_phone);
            holder.img_list_return_goods = convertView.findViewById(R.id.img_list_return_goods);
            holder.tv_order_name = convertView.findViewById(R.id.tv_order_name);
            holder.supplier_in_repertory_time = convertView.findViewById(R.id.supplier_in_repertory_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets the badge's visibility explicitly because a recycled row may still
        // show the previous order's badge. Types "2" and "4" show list_return_goods and "3" shows
        // list_return_goods_down. Null, "1", "6" or any other value hides the badge.
        if (warehouseOrder.getOrderType() != null && !"1".equals(warehouseOrder.getOrderType())) {
            if ("2".equals(warehouseOrder.getOrderType())) {
                holder.img_list_return_goods.setImageResource(R.mipmap.list_return_goods);
                holder.img_list_return_goods.setVisibility(View.VISIBLE);
            } else if ("3".equals(warehouseOrder.getOrderType())) {
                holder.img_list_return_goods.setImageResource(R.mipmap.list_return_goods_down);
                holder.img_list_return_goods.setVisibility(View.VISIBLE);
            } else if ("4".equals(warehouseOrder.getOrderType())) {
                holder.img_list_return_goods.setImageResource(R.mipmap.list_return_goods);
                holder.img_list_return_goods.setVisibility(View.VISIBLE);
            } else if ("6".equals(warehouseOrder.getOrderType())) {
                holder.img_list_return_goods.setVisibility(View.GONE);
            } else {
                holder.img_list_return_goods.setVisibility(View.GONE);
            }
        } else {
            holder.img_list_return_goods.setVisibility(View.GONE);
        }

        // Only type "4" labels the party as 客户; every other type, including null, shows 供应商.
        if ("4".equals(warehouseOrder.getOrderType())) {
            holder.tv_order_name.setText("客户");
        } else {
            holder.tv_order_name.setText("供应商");
        }
        holder.shipmentId.setText(warehouseOrder.getShipmentId());
        holder.supplier_name.setText(warehouseOrder.getSupplierName());
        // The supplyer_name view is filled from getBuierName, while supplier_name gets
        // getSupplierName.
        holder.supplyer_name.setText(warehouseOrder.getBuierName());
        holder.supplier_phone.setText(warehouseOrder.getSupplierPhone());
        holder.supplier_in_repertory_time.setText(stampToDate(warehouseOrder.getCreateTime()));
        return convertView;
    }

    private class ViewHolder {

        //单号
        private TextView shipmentId;
        private TextView id;
        private TextView supplyer_name;
        private TextView supplier_name;
        //手机号
        private TextView supplier_phone;
        private ImageView img_list_return_goods;
        //供应商 or 客户
        private TextView tv_order_name;
        //时间
        private TextView supplier_in_repertory_time;
    }

    //时间
    public static String stampToDate(long s) {
        String res;
        // The pattern uses a 24-hour clock and the device's default time zone, so 0 gives
        // 1970-01-01 00:00:00 on a UTC device.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

}
