/*
 * Shows one image per entry of a String array, loading each entry with Glide. A tap on any image
 * reports the whole array together with the tapped index, so the receiver gets every entry and
 * knows which one was chosen.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsaro.biz.R;
import com.bumptech.glide.Glide;

public class ServiceOrderImgAdapter extends RecyclerView.Adapter<ServiceOrderImgAdapter.ViewHolder> {
    private Context context;
    private int flag = 0;
    /**
     * This may be null. getItemCount then reports zero rows, so onBindViewHolder is never reached
     * with a null array.
     */
    private String[] list;
    private OnItemClickListener mOnItemClickListener;

    public ServiceOrderImgAdapter(Context context, String[] list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ServiceOrderImgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_order_img_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each entry goes to Glide unchanged, so it must be a String that Glide can load, such as
        // a URL or a file path.
        final String bean = list[position];
        Glide.with(context).load(bean)
                .error(new ColorDrawable(0xfff0f0f0))
                .into(holder.iv_img_service_order);
        holder.iv_img_service_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole array is passed, not just the tapped entry. The listener must be set
                // before the first tap, because it is called directly.
                mOnItemClickListener.onItemClick(list, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.length;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String[] list, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img_service_order;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img_service_order = itemView.findViewById(R.id.iv_img_service_order);
        }
    }
}
