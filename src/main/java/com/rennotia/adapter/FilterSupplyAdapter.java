/*
 * Shows a selectable list of supply types, each with a name and a logo, and reports taps to an
 * outside listener. flag holds the selected position, or -1 for none, and binding shows the
 * highlight background and marker only on that position. A tap does not change flag here. The
 * listener's owner decides the selection and calls setFlag, which rebinds every row so the old
 * highlight clears.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.TypeBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class FilterSupplyAdapter extends RecyclerView.Adapter<FilterSupplyAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context context;
    private List<TypeBean> list;

    /**
     * -1 matches no position, so nothing is highlighted until the constructor or setFlag gives a
     * real one.
     */
    private int flag=-1;

    public FilterSupplyAdapter(Context context, List<TypeBean> list, int flag) {
        this.context=context;
        this.flag=flag;
        this.list=list;
    }

    @NonNull
    @Override
    public FilterSupplyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_supply_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterSupplyAdapter.ViewHolder holder, final int position) {

        // Both branches set visibility because holders are recycled, and a row that was once
        // selected must be hidden again.
        if (flag==position){
            holder.view_bg_select.setVisibility(View.VISIBLE);
            holder.iv_flag_ifsl.setVisibility(View.VISIBLE);
        }else {
            holder.view_bg_select.setVisibility(View.GONE);
            holder.iv_flag_ifsl.setVisibility(View.GONE);
        }

        final TypeBean typeBean=list.get(position);
        holder.tv_name_ifsl.setText(typeBean.getName());

        final String img=typeBean.getLogo();
        // The literal text "null" counts as a missing logo, so a logo of "null" shows the error
        // drawable without attempting a load.
        if (img!=null&&!"".equals(img)&&!"null".equals(img)){
            // Glide also shows the error drawable if the load fails.
            Glide.with(context).load(img).error(R.drawable.bg_error_img).into(holder.iv_img_ifsl);
        }else {
            holder.iv_img_ifsl.setImageResource(R.drawable.bg_error_img);
        }


        holder.ll_root_parent_ifsl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; setOnItemClickListener must have
                // been called before any tap.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_img_ifsl;

        LinearLayout ll_root_parent_ifsl;

        TextView tv_name_ifsl;

        View view_bg_select;

        ImageView iv_flag_ifsl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name_ifsl=itemView.findViewById(R.id.tv_name_ifsl);
            view_bg_select=itemView.findViewById(R.id.view_bg_select);
            iv_img_ifsl=itemView.findViewById(R.id.iv_img_ifsl);
            ll_root_parent_ifsl=itemView.findViewById(R.id.ll_root_parent_ifsl);
            iv_flag_ifsl=itemView.findViewById(R.id.iv_flag_ifsl);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, not only the old and new selected positions.
     */
    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();

    }

    public int getFlag() {
        return flag;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
