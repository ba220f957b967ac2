/*
 * Shows structure entries as image-and-caption rows. Each row shows the entry's category_name2
 * text and its small image, loaded with Glide, which falls back to a default drawable if loading
 * fails. The list starts null, so no rows appear until updataAdapter supplies one. A tap anywhere
 * on a row reports the bean and its position to the registered listener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.widget.RoundedImageView;
import com.rennotia.bean.StructureBean;
import com.bumptech.glide.Glide;

import java.util.List;

// epc
public class RightStructureAdapter extends RecyclerView.Adapter<RightStructureAdapter.ViewHolder> {

    private Context context;
    private List<StructureBean.ListBean> list;

    public RightStructureAdapter(Context mContext){
        context = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_structure_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RightStructureAdapter.ViewHolder holder, final int position) {
        final StructureBean.ListBean bean = list.get(position);
        holder.tv_desc_epc_structure.setText(bean.getCategory_name2());
        // If the small image cannot be loaded, home_newgoods_empty_bitmap is shown in its place.
        Glide.with(context).load(bean.getSmallImg()).error(R.drawable.home_newgoods_empty_bitmap).into(holder.iv_img_sda);

        // The listener is on the row root, so a tap on either the caption or the image counts.
        holder.ll_root_parent_sda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Swaps the list and redraws every row. Old positions captured in click handlers are refreshed
     * by the rebind.
     */
    public void updataAdapter(List<StructureBean.ListBean> data){
        list = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_desc_epc_structure;
        private RoundedImageView iv_img_sda;
        private LinearLayout ll_root_parent_sda;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_desc_epc_structure = itemView.findViewById(R.id.tv_desc_epc_structure);
            iv_img_sda = itemView.findViewById(R.id.iv_img_sda);
            ll_root_parent_sda = itemView.findViewById(R.id.ll_root_parent_sda);
        }

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(StructureBean.ListBean bean, int position);
    }

}
