/*
 * Shows recommended goods in a RecyclerView, one row each with picture, name and price. A tap
 * passes the row's bean and position to the listener. The list reference is kept as given and
 * never replaced, so rows change only if the caller changes that same list and notifies the
 * adapter.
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
import com.rennotia.bean.RecommendBean;

import java.util.List;

/** The home tab's hot goods: picture, name and price; a tap goes to the listener. */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecommendBean bean, int position);
    }

    /**
     * Glide's image loads are bound to this context, not to the row's view.
     */
    private final Context context;
    private final List<RecommendBean> list;
    private OnItemClickListener listener;

    public RecommendAdapter(Context context, List<RecommendBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final RecommendBean bean = list.get(position);
        // If the picture fails to load, the ic_new_empty drawable is shown instead.
        Glide.with(context).load(bean.getImg()).error(R.drawable.ic_new_empty).into(holder.img);
        holder.name.setText(bean.getName());
        // Prefixes the discounted display price with the yuan sign, e.g. "99.00" is shown as
        // "¥99.00".
        holder.price.setText("¥" + bean.getDiscountShowPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receives the bean and the position captured when this row was last bound.
                listener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView name;
        final TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_img_recommend_main);
            name = itemView.findViewById(R.id.tv_name_recommend_main);
            price = itemView.findViewById(R.id.tv_price_recommend_main);
        }
    }
}
