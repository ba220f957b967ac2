/*
 * Shows the options of one filter group as tappable labels, styled by each option's select flag,
 * and reports taps together with the group index it was built with. It never changes selection
 * itself; the owner updates the beans and rebinds.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.FilterItemBean;

import java.util.List;

public class GoodsFilterItemAdapter extends RecyclerView.Adapter<GoodsFilterItemAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context context;

    private List<FilterItemBean> list;

    /**
     * Index of the owning group in the outer filter list, fixed at construction.
     */
    private int oneLevel;

    public GoodsFilterItemAdapter(Context context, List<FilterItemBean> list, int oneLevel) {
        this.context=context;
        this.list=list;
        this.oneLevel=oneLevel;
    }

    @NonNull
    @Override
    public GoodsFilterItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_filter_child_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsFilterItemAdapter.ViewHolder holder,final int position) {

        final FilterItemBean filterItemBean=list.get(position);
        holder.tv_name_filter_child.setText(filterItemBean.getName());

        // Selected options get the bg_q drawable and white text, and the others get bg_p and dark
        // grey; the colour ints are opaque ARGB. Both branches run because holders are recycled.
        if (filterItemBean.isSelect()){
            holder.tv_name_filter_child.setBackground(context.getResources().getDrawable(R.drawable.bg_q));
            holder.tv_name_filter_child.setTextColor(0xffffffff);
        }else {
            holder.tv_name_filter_child.setBackground(context.getResources().getDrawable(R.drawable.bg_p));
            holder.tv_name_filter_child.setTextColor(0xff686667);
        }

        holder.tv_name_filter_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the option, its group index and its position, so the third option of the
                // second group arrives as (bean, 1, 2).
                mOnItemClickListener.onItemClick(filterItemBean,oneLevel,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_name_filter_child;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name_filter_child=itemView.findViewById(R.id.tv_name_filter_child);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(FilterItemBean filterItemBean, int oneLevel, int position);
    }
}
