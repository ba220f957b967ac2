/*
 * Shows discounted goods as cards, two across the screen. Each card's width is computed once from
 * the screen width and applied to the card and to a square image. The card is then filled with the
 * name, the current price, a struck-through original price and a picture loaded by Glide. The list
 * arrives through updataAdapter rather than the constructor. A tap on a card sends the item and
 * its position to the registered listener.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.widget.RoundedImageView;
import com.rennotia.bean.SpecialGoodsBean;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class SpecialPriceMainAdapter extends RecyclerView.Adapter<SpecialPriceMainAdapter.ViewHolder> {
    private int width = 142;
    private Context context;
    /**
     * This stays null until updataAdapter is called. Until then getItemCount reports zero rows.
     */
    private List<SpecialGoodsBean> list;
    private OnItemClickListener mOnItemClickListener;

    public SpecialPriceMainAdapter(Context context) {
        this.context = context;
        // Two cards share the width left after subtracting two x6 and four x4 dimensions. For
        // example, if x6 were 20 px and x4 were 10 px on a 1080 px screen, each card would be
        // (1080 - 40 - 40) / 2 = 500 px.
        width = (int) ((ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.x6) * 2 - context.getResources().getDimension(R.dimen.x4) * 4) / 2);
    }

    @Override
    public SpecialPriceMainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_price_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The sizes are reapplied on every bind because holders are recycled. The image uses the
        // width as its height too, so it is always square.
        ViewGroup.LayoutParams layoutParams = holder.ll_root_parent_main.getLayoutParams();
        layoutParams.width = width;
        holder.ll_root_parent_main.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutIMG = holder.iv_img_main.getLayoutParams();
        layoutIMG.width = width;
        layoutIMG.height = width;
        holder.iv_img_main.setLayoutParams(layoutIMG);
        final SpecialGoodsBean bean = list.get(position);
        holder.tv_goods_name_special.setText(bean.getGoods_name());
        // Both prices are shown exactly as the bean returns them, with no number formatting. The
        // original price is wrapped in its label and unit text.
        holder.tv_goods_price_special.setText("¥" + bean.getGoods_ttxt());
        holder.tv_old_price_main.setText("原价：" + bean.getGoods_ytxt() + "元");
        Glide.with(context).load(bean.getGoods_img())
                .error(R.drawable.home_newgoods_empty_bitmap)
                .into(holder.iv_img_main);
        holder.ll_root_parent_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void updataAdapter(List<SpecialGoodsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SpecialGoodsBean type, int p);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_root_parent_main;
        private RoundedImageView iv_img_main;
        private TextView tv_goods_name_special;
        private TextView tv_goods_price_special;
        private TextView tv_old_price_main;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_root_parent_main = itemView.findViewById(R.id.ll_root_parent_main);
            iv_img_main = itemView.findViewById(R.id.iv_img_main);
            tv_old_price_main = itemView.findViewById(R.id.tv_old_price_main);
            tv_goods_name_special = itemView.findViewById(R.id.tv_goods_name_special);
            tv_goods_price_special = itemView.findViewById(R.id.tv_goods_price_special);
            // The strike-through is set once here because each holder keeps the same TextView for
            // its whole life. setFlags replaces every other paint flag, so anti-aliasing has to be
            // switched back on right after.
            tv_old_price_main.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_old_price_main.getPaint().setAntiAlias(true);
        }
    }
}
