/*
 * Shows recommended goods as fixed-width square-image cells, each with a name, a price and a
 * right-hand spacer view. The constructor computes one cell width from the screen width, and every
 * bind applies it to both the cell root and the image. Data arrives only through updataAdapter,
 * which swaps the list and redraws everything. Taps go to the listener registered with
 * setOnItemClickListener, passing the bound bean and its position.
 */
package com.rennotia.adapter;

import android.content.Context;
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

// 商品详情的 推荐商品
public class RecommendGoodsDetailAdapter extends RecyclerView.Adapter<RecommendGoodsDetailAdapter.ViewHolder>{

    private Context context;
    private List<RecommendBean> list;
    /**
     * Starts at 142 but is always replaced in the constructor, so binding never uses the starting
     * value.
     */
    private int width = 142;

    public RecommendGoodsDetailAdapter(Context mContext){
        // Subtracts two x10 dimensions and two x4 dimensions from the screen width and splits the
        // rest into three. For example, on a 1080 px screen with x10 = 10 px and x4 = 4 px, the
        // result is (1080 − 20 − 8) / 3 = 350.67, which the cast truncates to 350.
        context = mContext;
        // three items per row
        width = (int)((ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.x10) * 2.0f - context.getResources().getDimension(R.dimen.x4) * 2.0f) / 3.0f);
    }

    @Override
    public RecommendGoodsDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_goods_detail_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecommendGoodsDetailAdapter.ViewHolder holder, final int position) {
        // Recycled holders keep their old params, so the width is set again on every bind rather
        // than only when the view is inflated.
        ViewGroup.LayoutParams parentParams = holder.ll_root_parent_recommend_goods_detail.getLayoutParams();
        parentParams.width = width;
        holder.ll_root_parent_recommend_goods_detail.setLayoutParams(parentParams);

        ViewGroup.LayoutParams imgParams = holder.iv_img_recommend_goods_detail.getLayoutParams();
        // Width and height are both set, which keeps the image square at the cell width.
        imgParams.width = width;
        imgParams.height = width;
        holder.iv_img_recommend_goods_detail.setLayoutParams(imgParams);

        final RecommendBean bean = list.get(position);
        holder.tv_name_recommend_goods_detail.setText(bean.getName());
        // The price is parsed to a Double and formatted through ShopCart.getTowDouble before it is
        // displayed.
        holder.tv_price_recommend_goods_detail.setText(ShopCart.getTowDouble(Double.valueOf(bean.getCprice())));

        // Every third cell hides its right-hand view and the others show it. For example, position
        // 2 gives (2 + 1) % 3 = 0 and is hidden, while positions 0 and 1 stay visible. Both
        // branches are needed because holders are reused.
        if((position + 1) % 3 == 0){
            holder.view_right_recommend_goods_detail.setVisibility(View.GONE);
        }else{
            holder.view_right_recommend_goods_detail.setVisibility(View.VISIBLE);
        }

        // If the image fails to load, bg_error_img is shown in its place.
        Glide.with(context).load(bean.getImg()).error(R.mipmap.bg_error_img).into(holder.iv_img_recommend_goods_detail);

        holder.ll_root_parent_recommend_goods_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener must be registered before the first tap. The position passed is the
                // one captured at bind time.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports no rows until updataAdapter supplies a list.
        return list == null ? 0 : list.size();
    }

    public void updataAdapter(List<RecommendBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout ll_root_parent_recommend_goods_detail;
        private RoundedImageView iv_img_recommend_goods_detail;
        private TextView tv_name_recommend_goods_detail;
        private TextView tv_price_recommend_goods_detail;
        private View view_right_recommend_goods_detail;

        public ViewHolder(View itemView) {
            super(itemView);

            ll_root_parent_recommend_goods_detail = itemView.findViewById(R.id.ll_root_parent_recommend_goods_detail);
            iv_img_recommend_goods_detail = itemView.findViewById(R.id.iv_img_recommend_goods_detail);
            tv_name_recommend_goods_detail = itemView.findViewById(R.id.tv_name_recommend_goods_detail);
            tv_price_recommend_goods_detail = itemView.findViewById(R.id.tv_price_recommend_goods_detail);
            view_right_recommend_goods_detail = itemView.findViewById(R.id.view_right_recommend_goods_detail);
        }

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(RecommendBean bean, int position);
    }

}
