/*
 * Shows a history of sale-return service orders, each combining a main record (id, state, refusal
 * reason) with a list of returned goods. getView reuses the ViewHolder stored in the row's tag,
 * writes the main record's fields and maps its state code to a label. refreshItemViews then
 * rebuilds the goods rows inside items_view, reusing existing child views and hiding extra ones,
 * so a recycled row shows nothing from the order it held before.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.melsaro.biz.utils.ImageLoaders;
import com.melsaro.biz.widget.RoundedImageView;
import com.rennotia.bean.SaleReturnHistoryBean;
import com.rennotia.bean.SaleReturnHistoryDetailBean;
import com.rennotia.bean.SaleReturnHistoryMainBean;

import java.util.List;

public class SaleReturnOrderHistoryAdapter  extends BaseGenericAdapter<SaleReturnHistoryBean> {
    public SaleReturnOrderHistoryAdapter(Context context, List<SaleReturnHistoryBean> datas) {
        super(context, datas);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is offered; otherwise the holder saved as the tag is
        // reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_sale_history_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // adapter and position are reassigned on each bind since a recycled holder may belong to
        // another row.
        holder.adapter = this;
        final SaleReturnHistoryBean sOrder = getItem(position);
        SaleReturnHistoryMainBean mainBean = sOrder.getSaleReturnHistoryMainBean();
        holder.position = position;
        holder.tv_code.setText("服务单号：" + mainBean.getId());
        // State codes "1" to "7" and "-1" each map to a fixed label. The comparison is written as
        // "1".equals(...), so a null state matches none. Any other value clears the label.
        if ("1".equals(mainBean.getState())) {
            holder.tv_state.setText("暂未处理");
        } else if ("2".equals(mainBean.getState())) {
            holder.tv_state.setText("渠道待确认");
        } else if ("3".equals(mainBean.getState())) {
            holder.tv_state.setText("渠道确认退货");
        } else if ("4".equals(mainBean.getState())) {
            holder.tv_state.setText("退货待入库");
        } else if ("5".equals(mainBean.getState())) {
            holder.tv_state.setText("退货入库中");
        } else if ("6".equals(mainBean.getState())) {
            holder.tv_state.setText("退货入库完成");
        } else if ("7".equals(mainBean.getState())) {
            holder.tv_state.setText("退货不入库");
        } else if ("-1".equals(mainBean.getState())) {
            holder.tv_state.setText("拒绝退货");
        } else {
            holder.tv_state.setText("");
        }
        // The refusal reason is written for every state, not only the refused one.
        holder.tv_refuseReason.setText(mainBean.getRefuseReason());
        // sOrder must be assigned before refreshItemViews, which reads the detail list from it.
        holder.sOrder = sOrder;

        holder.refreshItemViews();

        return convertView;
    }



    class ViewHolder implements View.OnClickListener {
        SaleReturnOrderHistoryAdapter adapter;
        int position = 0;

        SaleReturnHistoryBean sOrder;
        TextView tv_code;
        TextView tv_refuseReason;
        TextView tv_state;
        LinearLayout items_view;


        ViewHolder(View convertview) {
            tv_code = convertview.findViewById(R.id.tv_code);
            tv_refuseReason = convertview.findViewById(R.id.tv_refuseReason);
            tv_state = convertview.findViewById(R.id.tv_state);
            items_view = convertview.findViewById(R.id.items_view);
        }


        @Override
        public void onClick(View v) {
        }

        /**
         * Fills one child view per detail bean with image, name, sell price, quantity and code.
         */
        void refreshItemViews() {
            List<SaleReturnHistoryDetailBean> detailBeans = sOrder.getSaleReturnHistoryDetailBeans();
            for (int i = 0; i < detailBeans.size(); i++) {
                SaleReturnHistoryDetailBean oi = detailBeans.get(i);
                View iv;
                // Children already in items_view are reused by index; a new one is inflated and
                // appended only when this record has more details than existing children.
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
                ImageLoaders.display(context, roundedImageView, oi.getImg(), R.drawable.ic_new_empty);
                tv_name.setText(oi.getItemTemplateName());
                tv_price.setText("¥ " + oi.getSellPrice());
                tv_count.setText("x" + oi.getQuantity());
                tv_jfcode.setText(oi.getItemTemplateJfcode());

                iv.setVisibility(View.VISIBLE);
            }

            // Children beyond the detail count stay in the container but are hidden. For example,
            // 3 children and 1 detail hide children 1 and 2.
            for (int i = detailBeans.size(); i < items_view.getChildCount(); i++) {
                items_view.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }
}
