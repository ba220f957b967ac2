/*
 * Adapter that renders a list of WarrantyBean records into item_warranty rows, reusing row views
 * through a ViewHolder stored as each row's tag. getView takes the bean at the given position from
 * the base class's list and fills the repair number, plate, date, name and state labels.
 * refreshView swaps in a new list and asks the list view to redraw.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.WarrantyBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WarrantyAdapter extends BaseGenericAdapter<WarrantyBean> {
    public WarrantyAdapter(Context context, List<WarrantyBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 一个个item的视图
        View view;
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its six
        // TextViews are looked up once and cached in a new holder; otherwise the holder saved by
        // setTag is reused and no lookups happen.
        if (convertView == null) {
            holder = new ViewHolder();
            // 获得视图
            view = mInflater.inflate(R.layout.item_warranty, null);
            // 将控件加入holder
            holder.warranty_number_id = view.findViewById(R.id.warranty_number_id);
            holder.warranty_type = view.findViewById(R.id.warranty_type);
            holder.car_number = view.findViewById(R.id.car_number);
            holder.time_text =  view.findViewById(R.id.time_text);
            holder.car_name = view.findViewById(R.id.car_name);
            holder.warranty_state = view.findViewById(R.id.warranty_state);
            view.setTag(holder);

        } else {
            // 获得视图缓存
            view = convertView;
            // 获得holder
            holder = (ViewHolder) view.getTag();
        }
        // 当前选项
        WarrantyBean bean = list.get(position);
        // 渲染视图
        holder.warranty_number_id.setText(bean.getRepairNumber());
        holder.warranty_type.setText("");
        // Only state "1" writes to the type label; states "2" and "3" set the same state text that
        // the second switch below sets again.
        switch (bean.getState()) {
            case "1":
                holder.warranty_type.setText("缸体缸盖问题");
                break;
            case "2":
                holder.warranty_state.setText("已派单");
                break;
            case "3":
                holder.warranty_state.setText("处理完成");
                break;
        }
        holder.car_number.setText(bean.getLicensePlate());
        // rtime must be a decimal count of milliseconds since the epoch, and a null or non-numeric
        // value makes parseLong throw. It is shown as yyyy-MM-dd in the device's default time
        // zone, so "86400000" shows as 1970-01-02 in a UTC zone.
        long rtime =  Long.parseLong(bean.getRtime());
        String date =new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(String.valueOf(rtime))));
        holder.time_text.setText(date);
        holder.car_name.setText(bean.getName());
        // The state code picks the status text: "1" gives 待处理, "2" gives 已派单 and "3" gives 处理完成;
        // any other code sets no text here.
        switch (bean.getState()) {
            case "1":
                holder.warranty_state.setText("待处理");
                break;
            case "2":
                holder.warranty_state.setText("已派单");
                break;
            case "3":
                holder.warranty_state.setText("处理完成");
                break;
        }

        return view;
    }

    /**
     * 刷新页面
     * @param list
     */
    public void refreshView(ArrayList<WarrantyBean> list) {
        // The given list is kept by reference rather than copied, and notifyDataSetChanged makes
        // the list view call getView again for the new contents.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Holds a row's label views so getView can fill a recycled row without calling findViewById
     * again.
     */
    private class ViewHolder {
        TextView warranty_state;
        TextView car_name;
        TextView time_text;
        TextView car_number;
        TextView warranty_type;
        TextView warranty_number_id;
    }
}
