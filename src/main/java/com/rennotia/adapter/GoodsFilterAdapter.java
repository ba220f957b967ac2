/*
 * Shows filter groups, each a title above a nested grid of options, and forwards option taps
 * upward. Each bound group builds a GoodsFilterItemAdapter with its options and with its own
 * position as oneLevel. A tap therefore arrives here as the option, its group index and its index
 * within the group, and is passed on unchanged to this adapter's listener. Selection state lives
 * in the FilterItemBean objects, which callers change before calling updateAdapter to redraw.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.FilterBean;
import com.rennotia.bean.FilterItemBean;

import java.util.List;

public class GoodsFilterAdapter extends RecyclerView.Adapter<GoodsFilterAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context context;

    private List<FilterBean> list;

    public GoodsFilterAdapter(Context context, List<FilterBean> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public GoodsFilterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_filter_layout,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsFilterAdapter.ViewHolder holder, final int position) {

        final FilterBean filterBean=list.get(position);
        holder.tv_title_filter.setText(filterBean.getTitle());

        final List<FilterItemBean> itemBeanList=filterBean.getItemBean();
        // The grid is set up only when the group has options; a null or empty list clears it.
        if (itemBeanList!=null&&!itemBeanList.isEmpty()&&itemBeanList.size()>0){

            // A new child adapter and layout manager are made on every bind, so the nested grid
            // reflects the group now shown in this row.
            GoodsFilterItemAdapter itemAdapter=new GoodsFilterItemAdapter(context,itemBeanList,position);

            // The number of columns comes from the group's span count; a span count of 3 lays out
            // 7 options in rows of 3, 3 and 1.
            GridLayoutManager linearLayoutManager=new GridLayoutManager(context,filterBean.getSpanCount());
            linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

            holder.rcv_content_filter.setLayoutManager(linearLayoutManager);
            holder.rcv_content_filter.setAdapter(itemAdapter);

            itemAdapter.setOnItemClickListener(new GoodsFilterItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(FilterItemBean filterItemBean, int oneLevel, int position) {
                    // Relayed at tap time, so this adapter's listener must be set before then.
                    mOnItemClickListener.onItemClick(filterItemBean,oneLevel,position);
                }
            });

        } else {
            holder.rcv_content_filter.setAdapter(null);
        }

    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_title_filter;

        RecyclerView rcv_content_filter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title_filter=itemView.findViewById(R.id.tv_title_filter);
            rcv_content_filter=itemView.findViewById(R.id.rcv_content_filter);
        }
    }

    public void updateAdapter(List<FilterBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so changes made to it show after the next
     * updateAdapter call.
     */
    public List<FilterBean> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(FilterItemBean filterItemBean, int oneLevel, int position);
    }
}
