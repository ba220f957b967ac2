/*
 * Shows the child types of one parent type as three-per-row square-image cells with titles. The
 * constructor computes the cell width once from the screen width. updataAdapter sets the child
 * list and the parent id together. Each tap reports the child bean, that parent id and the
 * position, so the listener knows which parent the child belongs to.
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
import com.talletia.business.supply.bean.NewIndustryItemTypeChild;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RightTypeSupplyAdapter extends RecyclerView.Adapter<RightTypeSupplyAdapter.ViewHolder> {
    private Context context;
    private List<NewIndustryItemTypeChild> list;
    /**
     * Set in the constructor before any bind, so the starting 0 is never applied to a view.
     */
    private int width = 0;
    /**
     * Stays 0 until updataAdapter is called. It is only passed back through click callbacks.
     */
    private long firstItemTypeId;

    public RightTypeSupplyAdapter(Context mContext){
        context = mContext;
        // three items per row
        width = (int)((ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.x10) * 4.0f - context.getResources().getDimension(R.dimen.x80)) / 3.0f);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_type_supply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RightTypeSupplyAdapter.ViewHolder holder, final int position) {

        // Reapplied on every bind because recycled holders keep the params they were inflated
        // with.
        ViewGroup.LayoutParams rootParams = holder.re_head_channel.getLayoutParams();
        rootParams.width = width;
        holder.re_head_channel.setLayoutParams(rootParams);

        ViewGroup.LayoutParams imgParams = holder.iv_image.getLayoutParams();
        imgParams.width = width;
        // Equal width and height make every image a square, matching the cell width.
        imgParams.height = width;
        holder.iv_image.setLayoutParams(imgParams);

        final NewIndustryItemTypeChild bean = list.get(position);
        holder.tv_title.setText(bean.getName());
        // defalt_img is shown if the picture fails to load.
        Glide.with(context).load(bean.getPic()).error(R.drawable.defalt_img).into(holder.iv_image);
        holder.re_head_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the parent id current at tap time, because firstItemTypeId is read when
                // the tap happens, not when the row is bound.
                mOnItemClickListener.onItemClick(bean, firstItemTypeId, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Setting the id together with the list keeps callbacks tied to the parent type that supplied
     * these children.
     */
    public void updataAdapter(List<NewIndustryItemTypeChild> data, long id){
        list = data;
        firstItemTypeId = id;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout re_head_channel;
        RoundedImageView iv_image;
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);

            re_head_channel = itemView.findViewById(R.id.re_head_channel);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(NewIndustryItemTypeChild bean, long tId, int position);
    }

}
