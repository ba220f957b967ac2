/*
 * Binds each NearbyStoresBean to an item_nearby_store row: its picture through Glide, name,
 * distance in km, address and the available stock of its warehouse goods. A tap on a row calls the
 * listener, if one is set, with the bean, its position and flag 0. The adapter adds pages to the
 * caller's own list and then redraws every row.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melsaro.biz.R;
import com.rennotia.bean.NearbyStoresBean;

import java.util.List;

/** Rows of the stores holding a goods: name, distance, address and stock; a tap reports the store. */
public class NearbyStoreAdapter extends RecyclerView.Adapter<NearbyStoreAdapter.ViewHolder> {

    private Context context;
    private List<NearbyStoresBean> list;
    /**
     * Null until setOnItemClickListener is called; until then, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public NearbyStoreAdapter(Context context, List<NearbyStoresBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nearby_store, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // bean and position are final, so the listener made at bind time reports the row it was
        // bound to.
        final NearbyStoresBean bean = list.get(position);
        holder.tv_name_nearby_store.setText(bean.getName());
        // The distance is shown as the bean gives it, with km appended: 2.5 shows "2.5km".
        holder.tv_distance_nearby_store.setText(bean.getDistance() + "km");
        holder.tv_address_nearby_store.setText(bean.getAddress());
        // The stock is the avlSum of the bean's warehouse goods entry.
        holder.tv_stock_nearby_store.setText("库存：" + bean.getSupplyChainWarehouseGoods().getAvlSum());
        // A failed image load shows bg_error_img.
        Glide.with(context).load(bean.getImg()).error(R.drawable.bg_error_img).into(holder.iv_img_nearby_store);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // This adapter always passes flag 0.
                    onItemClickListener.onItemClick(bean, position, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /** Appends a page of stores to the list the screen handed in. */
    public void refreshData(List<NearbyStoresBean> addList) {
        list.addAll(addList);
        // Redrawing every row also rebinds each click listener with its current position.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * flag lets one listener tell its callers apart; rows from this adapter pass 0.
     */
    public interface OnItemClickListener {
        void onItemClick(NearbyStoresBean bean, int position, int flag);
    }

    /**
     * Finds each row's views once, so later binds reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img_nearby_store;
        TextView tv_name_nearby_store;
        TextView tv_distance_nearby_store;
        TextView tv_address_nearby_store;
        TextView tv_stock_nearby_store;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img_nearby_store = itemView.findViewById(R.id.iv_img_nearby_store);
            tv_name_nearby_store = itemView.findViewById(R.id.tv_name_nearby_store);
            tv_distance_nearby_store = itemView.findViewById(R.id.tv_distance_nearby_store);
            tv_address_nearby_store = itemView.findViewById(R.id.tv_address_nearby_store);
            tv_stock_nearby_store = itemView.findViewById(R.id.tv_stock_nearby_store);
        }
    }
}
