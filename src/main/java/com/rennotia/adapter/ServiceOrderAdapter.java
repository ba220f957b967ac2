/*
 * Builds one list row per service order. getView reads the order at that position from the
 * inherited list, fills in its type, pay id, total amount and creation time, and decides whether
 * an invoice button is shown. The whole row and the invoice button both report taps through the
 * single listener in mOnItemClickListener. That listener must be set before any tap, because the
 * click handlers call it directly. The flag sent with each tap tells the receiver which action was
 * chosen.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.melsaro.biz.utils.DateUtil;
import com.rennotia.bean.ServiceOrderBean;

import java.util.List;

public class ServiceOrderAdapter extends BaseGenericAdapter<ServiceOrderBean> {
    private OnItemClickListener mOnItemClickListener;

    public ServiceOrderAdapter(Context context, List<ServiceOrderBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_service_order_layout, null);
        holder.tv_type_service_order = convertView.findViewById(R.id.tv_type_service_order);
        holder.tv_status_service_order = convertView.findViewById(R.id.tv_status_service_order);
        holder.tv_name_service_order = convertView.findViewById(R.id.tv_name_service_order);
        holder.tv_address_service_order = convertView.findViewById(R.id.tv_address_service_order);
        holder.tv_time_service_order = convertView.findViewById(R.id.tv_time_service_order);
        holder.tv_apply_invoice = convertView.findViewById(R.id.tv_apply_invoice);
        holder.ll_root_parent_order = convertView.findViewById(R.id.ll_root_parent_order);
        final ServiceOrderBean bean = list.get(position);
        // An order type of 0 shows the in-store label. Every other value, not only 1, shows the
        // mobile-service label.
        if (bean.getOrderType() == 0) {
            holder.tv_type_service_order.setText("到店服务");
        } else {
            holder.tv_type_service_order.setText("移动服务");
        }
        holder.tv_name_service_order.setText("单号：" + bean.getPayId());
        holder.tv_address_service_order.setText("合计：¥" + bean.getPaymentAmount());
        // The creation time is converted to a String before it is passed to DateUtil. The pattern
        // puts two spaces between the date and the time.
        holder.tv_time_service_order.setText(DateUtil.timeStamp2Date(bean.getCreateTime() + "", "yyyy-MM-dd  HH:mm:ss"));
        final int invoiceState = bean.getInvoiceState();//发票申请状态(0  申请开发票,1  查看发票  2无)
        // The invoice button appears only when the order state is 4 and the invoice state is 0 or
        // 1. Any other combination sets it to GONE, so it takes no space and cannot be tapped.
        if (bean.getState() == 4) {
            if (invoiceState == 0) {//可申请开票
                holder.tv_apply_invoice.setText("申请开票");
                holder.tv_apply_invoice.setVisibility(View.VISIBLE);
            } else if (invoiceState == 1) {//可查看开票
                holder.tv_apply_invoice.setText("查看发票");
                holder.tv_apply_invoice.setVisibility(View.VISIBLE);
            } else {
                holder.tv_apply_invoice.setVisibility(View.GONE);
            }
        } else {
            holder.tv_apply_invoice.setVisibility(View.GONE);
        }

        // A row tap always reports flag 2. This keeps it apart from the invoice button, whose flag
        // can only be 0 or 1 while the button is visible.
        holder.ll_root_parent_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 2);
            }
        });
        // invoiceState is a final local captured when the row is built, so a tap reports that
        // state. For example, 1 sends the view-invoice action.
        holder.tv_apply_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, invoiceState);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ServiceOrderBean bean, int position, int flag);
    }

    private class ViewHolder {
        TextView tv_type_service_order;
        TextView tv_status_service_order;
        TextView tv_name_service_order;
        TextView tv_address_service_order;
        TextView tv_time_service_order;
        TextView tv_apply_invoice;
        LinearLayout ll_root_parent_order;
    }
}
