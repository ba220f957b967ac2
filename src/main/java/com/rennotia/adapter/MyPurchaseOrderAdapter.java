/*
 * Builds order rows from OrderBean items, showing order id, total price and quantity. A
 * confirm-receipt button appears only for orders whose state is 2. The row and the button call the
 * same OnItemClickListener, with type 0 for the row and type 1 for the button. removeItem deletes
 * an order by index from the shared list and refreshes, and getSize reports the count, treating a
 * null list as 0.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.OrderBean;

import java.util.List;

public class MyPurchaseOrderAdapter extends BaseGenericAdapter<OrderBean> {
    public MyPurchaseOrderAdapter(Context context, List<OrderBean> list) {
        super(context, list);
    }
private    OnItemClickListener mOnItemClickListener;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and looks up its views; it does not use the recycled
        // convertView or its tag.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_order_view_layout, null);

        holder.tv_number_order_view = convertView.findViewById(R.id.tv_number_order_view);
        holder.tv_money_order_view = convertView.findViewById(R.id.tv_money_order_view);
        holder.tv_count_order_view = convertView.findViewById(R.id.tv_count_order_view);
        holder.tv_ok_order_view = convertView.findViewById(R.id.tv_ok_order_view);
        holder.ll_root_order_view = convertView.findViewById(R.id.ll_root_order_view);
        // 赋值
        final OrderBean bean = list.get(position);
        holder.tv_number_order_view.setText("订单号  " + bean.getOrderId());
        holder.tv_money_order_view.setText("总价：¥ " + bean.getMoney());
        holder.tv_count_order_view.setText("数量：" + bean.getSum());

        // Only state 2 shows the button; for example, state 2 shows it and state 3 hides it with
        // GONE, so it takes no space.
        if (bean.getState() == 2) {
            holder.tv_ok_order_view.setText("确认收货");
            holder.tv_ok_order_view.setVisibility(View.VISIBLE);
        } else {
            holder.tv_ok_order_view.setVisibility(View.GONE);
        }

        holder.ll_root_order_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          mOnItemClickListener.onItemClick(bean,position,0);
            }
        });
        // The button is a child view with its own listener, so its taps report type 1 and do not
        // also fire the row's type 0 callback.
        holder.tv_ok_order_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean,position,1);
            }
        });

        return convertView;
    }

    /**
     * index must lie within the list, since List.remove(int) throws otherwise; the removed order
     * disappears when the list is redrawn.
     */
    public void removeItem(int index) { //我们创建的一个删除Item的方法
        list.remove(index);
        notifyDataSetChanged();
    }
    public int getSize() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }
    private class ViewHolder {
        TextView tv_number_order_view;// 订单号
        TextView tv_money_order_view;// 总价
        TextView tv_count_order_view;// 数量
        TextView tv_ok_order_view;// 确认收货
        LinearLayout ll_root_order_view;// 根布局
    }

    /*******************************
     * 获取Item点击事件
     *******************************/
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick (OrderBean orderBean, int position, int type);
    }

}
