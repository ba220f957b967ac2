/*
 * Shows the cart grouped by warehouse: each outer row is a warehouse key, looked up through
 * CartUtil at bind time, with its own nested CartItemAdapter listing that warehouse's goods ids.
 * Child taps are forwarded upward together with the warehouse id and name and the outer position,
 * so one listener sees every cart action. The constructor sets no list, so refreshData must supply
 * one before rows appear, and the listener must be set before any tap or noData call.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.rennotia.bean.CartGoodsBean;
import com.rennotia.bean.WarehouseBean;
import com.rennotia.utils.CartUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 供应商adapter
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    /**
     * Warehouse keys in display order; each is also handed to its child adapter as that adapter's
     * warehouse id.
     */
    private List<String> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * type 1 to 3 come from the child rows, 4 from a warehouse mark tap with a null goodsBean
         * and childPosition 0, and 5 from noData with every argument null or 0.
         */
        void onItemClick(WarehouseBean warehouseBean, CartGoodsBean goodsBean, int groupPosition, int childPosition, int type);
    }

    public CartAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cart_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // The top spacer shows only above the first warehouse.
        if (position == 0) {
            viewHolder.view_top_cart.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_top_cart.setVisibility(View.GONE);
        }
        String key = list.get(position);
        final WarehouseBean bean = CartUtil.getWarehouseBean(key);
        if (bean.isAllCheck()) {
            viewHolder.iv_mark_cart.setImageResource(R.mipmap.icon_selected);
        } else {
            viewHolder.iv_mark_cart.setImageResource(R.mipmap.engine_option);
        }
        viewHolder.tv_warehouse_name.setText(bean.getWarehouseName());
        // A new child adapter is built on every bind, so child row state lives in CartUtil rather
        // than in the adapter.
        CartItemAdapter childAdapter = new CartItemAdapter(context, getCartGoodsList(bean.getGoodsMap()), key);
        // Vertical scrolling is switched off so the nested list does not scroll on its own inside
        // the outer one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.rcv_list_cart.setLayoutManager(layoutManager);
        viewHolder.rcv_list_cart.setAdapter(childAdapter);
        childAdapter.setOnItemClickListener(new CartItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CartGoodsBean goodsBean, int childPosition, int type) {
                // The warehouse instance looked up from CartUtil is sent, so adding to it keeps its
                // mark.
                mOnItemClickListener.onItemClick(bean, goodsBean, position, childPosition, type);
            }
        });
        viewHolder.iv_mark_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(new WarehouseBean(bean.getWarehouseId(),
                        bean.getWarehouseName()), null, position, 0, 4);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void refreshData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 子菜单状态有变化，更新父菜单状态
     *
     * @param position 父菜单项position
     */
    public void updateItem(int position) {
        // Out-of-range positions such as -1 or list.size() are ignored.
        if (position >= 0 && position < list.size()) {
            notifyItemChanged(position);
        }
    }

    /**
     * 购物车已无数据，通知回调
     */
    public void noData() {
        mOnItemClickListener.onItemClick(null, null, 0, 0, 5);
    }


    /**
     * 删除父菜单项
     *
     * @param position 父菜单项position
     */
    public void removeItem(int position) {
        // Removes from the same list object given to refreshData, so the caller's list also loses
        // the key.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private List<String> getCartGoodsList(Map<String, CartGoodsBean> childMap) {
        // Collects goods ids in the map's iteration order, skipping null values; an empty map
        // gives null, which the child adapter counts as zero rows.
        if (!childMap.isEmpty()) {
            List<String> childList = new ArrayList<>();
            for (Map.Entry<String, CartGoodsBean> entry : childMap.entrySet()) {
                CartGoodsBean bean = entry.getValue();
                if (bean != null) {
                    childList.add(bean.getWarehouseGoodsId());
                }
            }
            return childList;
        }
        return null;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_warehouse_name;
        private RecyclerView rcv_list_cart;
        private ImageView iv_mark_cart;
        private View view_top_cart;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_warehouse_name = itemView.findViewById(R.id.tv_warehouse_name);
            rcv_list_cart = itemView.findViewById(R.id.rcv_list_cart);
            iv_mark_cart = itemView.findViewById(R.id.iv_mark_cart);
            view_top_cart = itemView.findViewById(R.id.view_top_cart);
        }
    }
}
