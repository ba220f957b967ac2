/*
 * Shows goods as equal-width cards, three across the screen. Each bind sizes the card and a square
 * image box, picks the status and price colours from a state fixed at construction, formats the
 * parsed price with ShopCart.getTowDouble, and loads the picture with Glide. A tap on a card
 * passes the item and that same state to the listener. updataAdapter replaces the list and redraws
 * every card.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.talletia.business.supply.bean.ShopCart;
import com.rennotia.bean.SpikeBean;
import com.rennotia.utils.ScreenUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class SpikeGoodsAdapter extends RecyclerView.Adapter<SpikeGoodsAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * This is set once in the constructor and shared by every row, so all cards in one adapter use
     * the same colour set. State 2 picks one set of colours and any other value picks the other.
     * The state is also passed back on every tap.
     */
    private int state;
    private int width = 222;
    private Context context;
    private List<SpikeBean.GoodsBean> list;

    public SpikeGoodsAdapter(Context context, List<SpikeBean.GoodsBean> list, int state) {
        this.state = state;
        this.context = context;
        this.list = list;
        // Three cards share the width left after subtracting four x10 dimensions. For example,
        // with x10 at 15 px on a 1080 px screen, each card is (1080 - 60) / 3 = 340 px.
        this.width = (int) ((ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.x10) * 4) / 3);
    }

    @Override
    public SpikeGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spike_goods_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.ll_root_parent_spike_goods.getLayoutParams();
        layoutParams.width = width;
        holder.ll_root_parent_spike_goods.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutIMG = holder.rl_img_spike_goods.getLayoutParams();
        layoutIMG.width = width;
        layoutIMG.height = width;
        holder.rl_img_spike_goods.setLayoutParams(layoutIMG);
        // These limits hold the image view to the same size as the square box sized just above.
        holder.iv_img_spike_goods.setMaxHeight(width);
        holder.iv_img_spike_goods.setMaxWidth(width);
        final SpikeBean.GoodsBean bean = list.get(position);
        if (state == 2) {
            holder.tv_state_spike_goods.setBackgroundColor(0xff1a81c7);
            holder.tv_price_spike_goods.setTextColor(0xffff3849);
        } else {
            holder.tv_state_spike_goods.setBackgroundColor(0xffaaaaaa);
            holder.tv_price_spike_goods.setTextColor(0xffaaaaaa);
        }
        holder.tv_name_spike_goods.setText(bean.getName());
        // Double.parseDouble throws NumberFormatException for text that is not a number and
        // NullPointerException for null, so every price must be numeric text.
        holder.tv_price_spike_goods.setText("¥" + ShopCart.getTowDouble(Double.parseDouble(bean.getPrice())));
        Glide.with(context).load(bean.getImgurl()).into(holder.iv_img_spike_goods);
        holder.ll_root_parent_spike_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, state);
            }
        });
    }

    public void updataAdapter(List<SpikeBean.GoodsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SpikeBean.GoodsBean type, int p);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name_spike_goods;
        private LinearLayout ll_root_parent_spike_goods;
        private TextView tv_price_spike_goods;
        private TextView tv_old_price_spike_goods;
        private TextView tv_state_spike_goods;
        private RelativeLayout rl_img_spike_goods;
        private ImageView iv_img_spike_goods;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_spike_goods = itemView.findViewById(R.id.tv_name_spike_goods);
            ll_root_parent_spike_goods = itemView.findViewById(R.id.ll_root_parent_spike_goods);
            tv_price_spike_goods = itemView.findViewById(R.id.tv_price_spike_goods);
            tv_old_price_spike_goods = itemView.findViewById(R.id.tv_old_price_spike_goods);
            tv_state_spike_goods = itemView.findViewById(R.id.tv_state_spike_goods);
            rl_img_spike_goods = itemView.findViewById(R.id.rl_img_spike_goods);
            iv_img_spike_goods = itemView.findViewById(R.id.iv_img_spike_goods);
            // The old-price view is hidden once, when the holder is created. No bind code shows it
            // again.
            tv_old_price_spike_goods.setVisibility(View.GONE);
        }
    }
}
