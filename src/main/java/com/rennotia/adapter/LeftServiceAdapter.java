/*
 * Renders ServiceItemsBean service names as a single-select RecyclerView list. The row whose
 * position equals flag gets a white background and its own text color, and every other row gets a
 * fixed background and text color. A tap on the name view reports the bean and its position to
 * OnItemClickListener. setFlag stores a new index and rebinds every row, so only one row stays
 * highlighted.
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

import java.util.List;

public class LeftServiceAdapter extends RecyclerView.Adapter<LeftServiceAdapter.ViewHolder>{

    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private List<ServiceItemsBean> list;
    /**
     * Highlighted position, which defaults to the first row and is not checked against the list
     * size.
     */
    private int flag = 0;

    public LeftServiceAdapter(Context context, List<ServiceItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_service_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ServiceItemsBean bean  = list.get(position);
        holder.tv_name_left_area.setText(bean.getServiceName());
        // Both branches set the text color as well as the background, because recycled holders
        // would otherwise carry the selected colors onto other rows.
        if (position == flag) {
            holder.tv_name_left_area.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tv_name_left_area.setTextColor(0xffc12626);
        } else {
            holder.tv_name_left_area.setBackgroundColor(0xffefeeee);
            holder.tv_name_left_area.setTextColor(0xff333333);
        }
        holder.tv_name_left_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name_left_area;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_left_area = itemView.findViewById(R.id.tv_name_left_area);
        }
    }

    /**
     * onClick calls this listener without a null check, so it must be set before the list can be
     * tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ServiceItemsBean bean, int postion);
    }
}
