/*
 * Shows the goods of one warehouse as rows keyed by goods id, looking each up in CartUtil with the
 * warehouse id on every bind, so redrawing a row shows the cart's current values. Each row shows
 * the select mark, name, price, quantity, optional labels and a picture, and reports add, subtract
 * and select taps with a type code. The adapter changes no cart data; the listener updates
 * CartUtil and then calls updateItem, updateAll or removeItem to redraw.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.utils.StringUtil;
import com.melsaro.biz.widget.RoundedImageView;
import com.talletia.business.widget.TagsLayout;
import com.rennotia.bean.CartGoodsBean;
import com.rennotia.utils.CartUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 供应商商品；adapter
 */
public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.ViewHolder> {

    /**
     * Goods ids of this warehouse; may be null, giving zero rows.
     */
    private List<String> list;
    /**
     * Key passed with each goods id to CartUtil to find the goods bean.
     */
    private String warehouseId;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * type is 1 for add, 2 for subtract and 3 for the select mark.
         */
        void onItemClick(CartGoodsBean bean, int position, int type);
    }

    public CartItemAdapter(Context context, List<String> list, String warehouseId) {
        this.context = context;
        this.list = list;
        this.warehouseId = warehouseId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cart_child_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        String warehouseGoodsId = list.get(position);
        // The bean is fetched fresh on each bind, so a change stored in CartUtil shows once the
        // row is notified.
        final CartGoodsBean bean = CartUtil.getCartGoodsBean(warehouseId,warehouseGoodsId);
        // Both icons are set explicitly because a recycled holder would otherwise keep the
        // previous row's image.
        if (bean.isSelect()) {
            viewHolder.iv_mark_cart_child.setImageResource(R.mipmap.icon_selected);
        } else {
            viewHolder.iv_mark_cart_child.setImageResource(R.mipmap.engine_option);
        }
        viewHolder.txt_itemName.setText(bean.getGoodsName());//商品标题
        viewHolder.txt_price.setText(StringUtil.changTVsize(bean.getPrice()));//价格
        // Appending an empty string turns the count into text rather than a string resource id.
        viewHolder.tv_num_detail.setText(bean.getNum() + "");
        List<String> labelList = bean.getLabelList();
        // Old label views are cleared first because holders are recycled and would otherwise keep
        // the previous goods' tags.
        viewHolder.tag_label_supply.removeAllViews();
        if (labelList != null && !labelList.isEmpty() && labelList.size() > 0) {
            // One layout params object is shared by every label view added below.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            for (int i = 0; i < labelList.size(); i++) {
                View child = View.inflate(context, R.layout.tags_label_layout, null);
                TextView tvValue = child.findViewById(R.id.tv_tag_value);
                tvValue.setText(labelList.get(i));
                // Backgrounds alternate by index: with three labels, 0 and 2 get bg_m and 1 gets
                // bg_n.
                if (i % 2 == 0) {
                    tvValue.setBackgroundResource(R.drawable.bg_m);
                } else {
                    tvValue.setBackgroundResource(R.drawable.bg_n);
                }
                viewHolder.tag_label_supply.addView(child, params);
            }
            // With no labels the tag layout is hidden instead of left empty.
            viewHolder.tag_label_supply.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tag_label_supply.setVisibility(View.GONE);
        }
        //加载商品图片
        Glide.with(context)
                .load(bean.getImgUrl())
                .placeholder(R.mipmap.bg_error_img)
                .error(R.mipmap.bg_error_img)
                .into(viewHolder.item_pic);
        // The last row hides its bottom divider; with 3 goods only position 2 hides it.
        if (position == list.size() - 1) {
            viewHolder.view_bottom_cart_child.setVisibility(View.GONE);
        } else {
            viewHolder.view_bottom_cart_child.setVisibility(View.VISIBLE);
        }

        // Handlers capture position at bind time; after a removal, the full refresh in removeItem
        // rebinds them.
        viewHolder.iv_add_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 1);
            }
        });
        viewHolder.iv_subtract_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 2);
            }
        });
        viewHolder.iv_mark_cart_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position, 3);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 刷新指定商品项
     *
     * @param position 商品项position
     */
    public void updateItem(int position) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < list.size()) {
            notifyItemChanged(position);
        }
    }

    /**
     * 刷新全部商品项
     */
    public void updateAll() {
        notifyDataSetChanged();
    }

    /**
     * 删除商品项
     *
     * @param position 商品项position
     */
    public void removeItem(int position) {
        // Removes from the list given to the constructor, the one built in CartAdapter, then
        // redraws all rows so positions and the last-row divider are bound again.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_itemName;
        private TextView txt_price;
        private TextView tv_num_detail;
        private TagsLayout tag_label_supply;
        private ImageView iv_mark_cart_child;
        private RoundedImageView item_pic;
        private ImageView iv_subtract_detail;
        private ImageView iv_add_detail;
        private View view_bottom_cart_child;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_itemName = itemView.findViewById(R.id.txt_itemName);
            txt_price = itemView.findViewById(R.id.txt_price);
            tv_num_detail = itemView.findViewById(R.id.tv_num_detail);
            tag_label_supply = itemView.findViewById(R.id.tag_label_supply);
            iv_mark_cart_child = itemView.findViewById(R.id.iv_mark_cart_child);
            item_pic = itemView.findViewById(R.id.item_pic);
            iv_subtract_detail = itemView.findViewById(R.id.iv_subtract_detail);
            iv_add_detail = itemView.findViewById(R.id.iv_add_detail);
            view_bottom_cart_child = itemView.findViewById(R.id.view_bottom_cart_child);
        }
    }
}
