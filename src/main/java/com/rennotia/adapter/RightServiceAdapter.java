/*
 * Lists service items with a name, a price, a quantity and decrease and increase buttons. The
 * adapter never changes a quantity itself. Each button tap reports the bean, the caller-supplied
 * flag, the position and a direction code to the listener. The caller then updates the data and
 * calls updateList to redraw. The flag is stored alongside the list and is sent with every tap.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.domain.ServiceItemsBean;
import com.talletia.business.supply.bean.ShopCart;

import java.util.List;

public class RightServiceAdapter extends RecyclerView.Adapter<RightServiceAdapter.ViewHolder> {

    private Context context;
    private List<ServiceItemsBean.SecondBean> list;
    /**
     * A value from the caller that the adapter only passes back in click callbacks. It never
     * affects how rows are drawn.
     */
    private int flag = 0;

    public RightServiceAdapter(Context mContext, List<ServiceItemsBean.SecondBean> data, int f) {
        context = mContext;
        list = data;
        flag = f;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_service_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RightServiceAdapter.ViewHolder holder, final int position) {
        final ServiceItemsBean.SecondBean bean = list.get(position);
        holder.tv_name_right_mobile.setText(bean.getServiceName());
        // A price that cannot be parsed is shown as a formatted zero. For example, a price of
        // "abc" becomes 0 and is then passed through ShopCart.getTowDouble.
        holder.tv_desc_right_mobile.setText("¥ " + ShopCart.getTowDouble(parseDouble(bean.getPrice())));

        // The decrease button is hidden at zero or below, so it is only tappable while the
        // quantity is positive.
        if (bean.getNum() <= 0) {
            holder.tv_sub_right_service.setVisibility(View.GONE);
        } else {
            holder.tv_sub_right_service.setVisibility(View.VISIBLE);
        }
        // Appending an empty string turns the number into text; passing the int directly would be
        // read as a resource id.
        holder.tv_num_right_service.setText(bean.getNum() + "");

        holder.tv_sub_right_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, flag, position, 0);   // 减少
            }
        });
        holder.tv_add_right_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, flag, position, 1);   // 增加
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The list and the flag are replaced together, so later callbacks carry the flag that matches
     * the new list.
     */
    public void updateList(List<ServiceItemsBean.SecondBean> data, int f) {
        list = data;
        flag = f;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_desc_right_mobile;
        private TextView tv_name_right_mobile;
        private TextView tv_sub_right_service;
        private TextView tv_num_right_service;
        private TextView tv_add_right_service;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_desc_right_mobile = itemView.findViewById(R.id.tv_desc_right_mobile);
            tv_name_right_mobile = itemView.findViewById(R.id.tv_name_right_mobile);
            tv_sub_right_service = itemView.findViewById(R.id.tv_sub_right_service);
            tv_num_right_service = itemView.findViewById(R.id.tv_num_right_service);
            tv_add_right_service = itemView.findViewById(R.id.tv_add_right_service);
        }

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ServiceItemsBean.SecondBean bean, int flag, int position, int type);
    }

    /**
     * Turns any parse failure into 0, including a null string, so binding never stops on a bad
     * price.
     */
    private double parseDouble(String num) {
        try {
            return Double.parseDouble(num);
        } catch (Exception e) {
            return 0;
        }
    }

}
