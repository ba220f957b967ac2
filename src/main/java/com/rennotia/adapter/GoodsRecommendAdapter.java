/*
 * Shows recommended goods as equal-sized cards in a RecyclerView, each with a square picture, a
 * name, a current price and a struck-through earlier price. The constructor works out one card
 * width from the screen size, and every bind applies it to both the card and its image so all
 * cards match. Data arrives only through updataAdapter, which replaces the list and redraws
 * everything. A tap is passed to the listener from setOnItemClickListener along with the bound
 * bean and its position.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.supply.bean.ShopCart;
import com.rennotia.bean.RecommendBean;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GoodsRecommendAdapter extends RecyclerView.Adapter<GoodsRecommendAdapter.ViewHolder>  {

    private Context context;
    private List<RecommendBean> list;
    /**
     * Card width in pixels; the constructor always overwrites this starting value.
     */
    private int width = 142;

    public GoodsRecommendAdapter(Context mContext) {
        // Example of the width below: a 1080 px screen with x10 of 30 px and x5 of 15 px gives
        // (1080 - 60 - 15) / 2 = 502 px, and the int cast drops any fraction.
        this.context = mContext;
        //两列，减去左右边距和中间间隔后平分
        width = (int) ((ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.x10) * 2 - context.getResources().getDimension(R.dimen.x5)) / 2);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_recommend_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The inflated layout's sizes are overridden on every bind so the card and its picture
        // take the computed width; the picture gets the same value as its height, which makes it
        // square.
        ViewGroup.LayoutParams rootParams = holder.ll_root_parent_recommend_main.getLayoutParams();
        rootParams.width = width;
        holder.ll_root_parent_recommend_main.setLayoutParams(rootParams);

        ViewGroup.LayoutParams imageParams = holder.iv_img_recommend_main.getLayoutParams();
        imageParams.width = width;
        imageParams.height = width;
        holder.iv_img_recommend_main.setLayoutParams(imageParams);

        // getItemCount reports 0 while list is null, so no bind reaches this line before
        // updataAdapter has supplied data.
        RecommendBean bean = list.get(position);
        holder.tv_goods_name_recommend.setText(bean.getName());

        // OR-ing the strike-through flag into the existing flags keeps the other paint flags, and
        // repeating it on a recycled view changes nothing.
        holder.tv_old_price.setPaintFlags(holder.tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_price_recommend.setText(ShopCart.getTowDouble(Double.valueOf(bean.getCprice())));
        // The earlier price is written only when a non-empty value exists, framed by a leading
        // space and yen sign and a trailing space.
        if(bean.getYprice() != null && !bean.getYprice().isEmpty()){
            holder.tv_old_price.setText(" ¥" + ShopCart.getTowDouble(Double.valueOf(bean.getYprice())) + " ");
        } else {
            holder.tv_old_price.setText("");
        }

        // Odd positions (1, 3, 5, …) show the right-hand spacer view and even positions hide it,
        // so in each pair only the second card gets the spacer.
        if (position%2 != 0) {
            holder.view_right_goods_recommend.setVisibility(View.VISIBLE);
        } else {
            holder.view_right_goods_recommend.setVisibility(View.GONE);
        }

        // If the picture cannot be loaded, the app icon is shown in its place.
        Glide.with(context).load(bean.getImg()).error(R.mipmap.app_icon).into(holder.iv_img_recommend_main);

        holder.ll_root_parent_recommend_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setOnItemClickListener must run
                // before any card can be tapped.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the given list reference as it is and rebinds every visible card.
     */
    public void updataAdapter(List<RecommendBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_root_parent_recommend_main;
        private RoundedImageView iv_img_recommend_main;
        private TextView tv_goods_name_recommend,tv_price_recommend,tv_old_price;
        private View view_right_goods_recommend,view_left_goods_recommend;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_root_parent_recommend_main = itemView.findViewById(R.id.ll_root_parent_recommend_main);
            iv_img_recommend_main = itemView.findViewById(R.id.iv_img_recommend_main);
            tv_goods_name_recommend = itemView.findViewById(R.id.tv_goods_name_recommend);
            tv_price_recommend = itemView.findViewById(R.id.tv_price_recommend);
            tv_old_price = itemView.findViewById(R.id.tv_old_price);
            view_right_goods_recommend = itemView.findViewById(R.id.view_right_goods_recommend);
            view_left_goods_recommend = itemView.findViewById(R.id.view_left_goods_recommend);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(RecommendBean bean, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
