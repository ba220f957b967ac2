/*
 * Shows the repair stores as ListView rows through BaseGenericAdapter, one per StoreServiceBean:
 * name, address, distance and picture, plus a reserve and a navigate button. Each bind fills every
 * view again and sets new click listeners, so a recycled row carries nothing over from the store
 * it showed before. Button taps pass the store, its position and an action code to the listener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.rennotia.bean.StoreServiceBean;

import java.util.List;

/** Rows of the repair stores near the driver: a tap on 预约 goes to the listener (when one is set) as 0, on 导航 as 1. */
public class StoreServiceAdapter extends BaseGenericAdapter<StoreServiceBean> {

    public interface OnItemClickListener {
        void onItemClick(StoreServiceBean bean, int position, int action);
    }

    private OnItemClickListener listener;

    public StoreServiceAdapter(Context context, List<StoreServiceBean> list) {
        super(context, list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new row is inflated only when there is none to reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_store_service_layout, parent, false);
        }
        // getItem and mInflater come from BaseGenericAdapter.
        final StoreServiceBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name_store_service)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_address_store_service)).setText(bean.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_distance_store_service))
                .setText(bean.getDistance() == null ? "" : "距您" + bean.getDistance() + "km");
        // If the picture fails to load, home_newgoods_empty_bitmap is shown instead.
        Glide.with(context).load(bean.getImg()).error(R.drawable.home_newgoods_empty_bitmap)
                .into((ImageView) convertView.findViewById(R.id.iv_img_store_service));
        TextView reserve = convertView.findViewById(R.id.tv_reserve_store_service);
        // The label is set on each bind, whatever the layout holds.
        reserve.setText("预约");
        TextView navigate = convertView.findViewById(R.id.tv_navigate_store_service);
        // Made visible on every bind, so the navigate button shows whatever state the recycled
        // view was in.
        navigate.setVisibility(View.VISIBLE);
        // Action 0 means reserve; the bean and position are the ones captured at this bind.
        reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, position, 0);
                }
            }
        });
        // Action 1 means navigate.
        navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, position, 1);
                }
            }
        });
        return convertView;
    }
}
