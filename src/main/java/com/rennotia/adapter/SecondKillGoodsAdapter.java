/*
 * Renders each SecondKillGoodsBean as a row showing its pay id, goods name, unit price, count,
 * amount paid and image. Prices pass through ShopCart.getTowDouble before display, and the image
 * loads through Glide with a placeholder on error. Rows are never recycled; every call builds its
 * view from scratch.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.melsaro.biz.widget.RoundedImageView;
import com.talletia.business.supply.bean.ShopCart;
import com.rennotia.bean.SecondKillGoodsBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class SecondKillGoodsAdapter extends BaseGenericAdapter<SecondKillGoodsBean> {
    public SecondKillGoodsAdapter(Context context, List<SecondKillGoodsBean> datas) {
        super(context, datas);
    }

    private class ViewHolder {
        TextView tv_merchant_name_spike;
        TextView tv_goods_name_spike;
        TextView tv_jf_code_spike;
        TextView tv_price_spike_goods;
        TextView tv_num_spike_goods;
        TextView tv_all_total_spike_goods;
        TextView tv_stats_spike_goods;
        RoundedImageView riv_goods_img_spike_goods;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // The recycled view v is ignored and a new row is inflated on every call, so the holder
        // set as tag is never read back and each bind pays for inflation and view lookups.
        ViewHolder holder = new ViewHolder();
        View convertView = mInflater.inflate(R.layout.item_second_kill_layout, parent, false);
        holder.tv_merchant_name_spike = convertView.findViewById(R.id.tv_merchant_name_spike);
        holder.riv_goods_img_spike_goods = convertView.findViewById(R.id.riv_goods_img_spike_goods);
        holder.tv_stats_spike_goods = convertView.findViewById(R.id.tv_stats_spike_goods);
        holder.tv_goods_name_spike = convertView.findViewById(R.id.tv_goods_name_spike);
        holder.tv_jf_code_spike = convertView.findViewById(R.id.tv_jf_code_spike);
        holder.tv_price_spike_goods = convertView.findViewById(R.id.tv_price_spike_goods);
        holder.tv_num_spike_goods = convertView.findViewById(R.id.tv_num_spike_goods);
        holder.tv_all_total_spike_goods = convertView.findViewById(R.id.tv_all_total_spike_goods);
        convertView.setTag(holder);
        // The bean is taken from list by position, the same list passed to the base adapter's
        // constructor.
        SecondKillGoodsBean bean = list.get(position);
        // The pay id is shown in the merchant-name view, prefixed with an order-number label.
        holder.tv_merchant_name_spike.setText("订单号：" + bean.getPayId());
        holder.tv_goods_name_spike.setText(bean.getName());
        // Unit price and amount paid are both formatted with ShopCart.getTowDouble and prefixed
        // with a yuan sign.
        holder.tv_price_spike_goods.setText("¥ " + ShopCart.getTowDouble(bean.getPrice()));
        holder.tv_num_spike_goods.setText("x" + bean.getSum());
        holder.tv_all_total_spike_goods.setText("实付款 ¥" + ShopCart.getTowDouble(bean.getMoney()));

        String url = bean.getImg();
        // Glide loads the image URL into the rounded view, and ic_new_empty is shown if loading
        // fails.
        Glide.with(context).load(url).error(R.drawable.ic_new_empty).into(holder.riv_goods_img_spike_goods);
        return convertView;
    }
}
