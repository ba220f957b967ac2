/*
 * Lists the sub-category entries of a part category as multi-select rows whose icon follows each
 * entry's isChoose flag. Tapping a row only reports the entry and its position to the listener;
 * toggling the flag is left to the caller, who then calls updataAdapter to redraw that row.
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
import com.rennotia.bean.AccessoriesBean;

import java.util.List;

/**
 * 配件子分类适配器
 */
public class AddAccessAdapter extends RecyclerView.Adapter<AddAccessAdapter.ViewHolder> {

    private List<AccessoriesBean.ChildrenBean> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(AccessoriesBean.ChildrenBean modelList,int position);
    }

    public AddAccessAdapter(Context context, List<AccessoriesBean.ChildrenBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add_access1_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final AccessoriesBean.ChildrenBean bean = list.get(position);
        viewHolder.tv_name_add_access1.setText(bean.getName());
        // Both icons are set explicitly because a recycled holder would otherwise keep the
        // previous row's image.
        if (bean.isChoose()) {
            viewHolder.iv_flag_access.setImageResource(R.mipmap.icon_multisel);
        } else {
            viewHolder.iv_flag_access.setImageResource(R.mipmap.icon_multiunsel);
        }
        // The whole row root is the tap target, not only the name or the icon.
        viewHolder.ll_root_parent_access.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Swaps in the list but notifies only the given position, so every other row keeps its old
     * binding until it is rebound; when several flags change, rows other than this one show their
     * old icon until redrawn.
     */
    public void updataAdapter(List<AccessoriesBean.ChildrenBean> list,int position) {
        this.list = list;
        notifyItemChanged(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name_add_access1;
        LinearLayout ll_root_parent_access;
        ImageView iv_flag_access;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_add_access1 = itemView.findViewById(R.id.tv_name_add_access1);
            ll_root_parent_access = itemView.findViewById(R.id.ll_root_parent_access);
            iv_flag_access = itemView.findViewById(R.id.iv_flag_access);
        }


    }
}
