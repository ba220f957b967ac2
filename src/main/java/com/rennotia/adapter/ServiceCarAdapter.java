/*
 * Shows ServiceCarBean entries as service rows with a name, the bean's mobile value, a distance in
 * km, an image and a call button. Every getView inflates a new row. The call button forwards the
 * bean and its position to the registered OnItemClickListener with tag 1. The listener is stored
 * by setOnItemClickListener and is invoked without a null check, so it must be set before any tap.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.ServiceCarBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class ServiceCarAdapter extends BaseGenericAdapter<ServiceCarBean> {
    public ServiceCarAdapter(Context context, List<ServiceCarBean> datas) {
        super(context, datas);
    }

    private class ViewHolder {
        TextView tv_name_store_service;
        TextView tv_address_store_service;
        TextView tv_tag_1_store_service;
        TextView tv_tag_2_store_service;
        TextView tv_tag_3_store_service;
        TextView tv_distance_store_service;
        TextView tv_reserve_store_service;
        ImageView iv_img_store_service;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // The recycled converView is ignored. Inflating with a null parent drops the root layout's
        // layout_ attributes, so the list applies default layout params.
        View convertView = mInflater.inflate(R.layout.item_store_service_layout, null);
        holder.tv_name_store_service = convertView.findViewById(R.id.tv_name_store_service);
        holder.tv_address_store_service = convertView.findViewById(R.id.tv_address_store_service);
        holder.tv_tag_1_store_service = convertView.findViewById(R.id.tv_tag_1_store_service);
        holder.tv_tag_2_store_service = convertView.findViewById(R.id.tv_tag_2_store_service);
        holder.tv_tag_3_store_service = convertView.findViewById(R.id.tv_tag_3_store_service);
        holder.tv_distance_store_service = convertView.findViewById(R.id.tv_distance_store_service);
        holder.tv_reserve_store_service = convertView.findViewById(R.id.tv_reserve_store_service);
        holder.iv_img_store_service = convertView.findViewById(R.id.iv_img_store_service);
        // bean is final so the click listener below can capture it together with position.
        final ServiceCarBean bean = list.get(position);
        holder.tv_name_store_service.setText(bean.getName());
        holder.tv_address_store_service.setText(bean.getMobile());
        // The distance is concatenated as given between fixed text and "km". For example, 1.5
        // becomes "距您1.5km".
        holder.tv_distance_store_service.setText("距您" + bean.getDistance() + "km");
        holder.tv_reserve_store_service.setText("呼叫");
        String url = bean.getImg();
        // If the image URL fails to load, home_newgoods_empty_bitmap is shown instead.
        Glide.with(context).load(url).error(R.drawable.home_newgoods_empty_bitmap).into(holder.iv_img_store_service);
        holder.tv_reserve_store_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 1 is the only tag this adapter sends; the position is the row position
                // captured when the view was built.
                mOnItemClickListener.onItemClick(bean, position, 1);
            }
        });
        return convertView;
    }


    public interface OnItemClickListener {
        void onItemClick(ServiceCarBean bean, int position, int tag);
    }

    /**
     * Set through setOnItemClickListener; until then it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
