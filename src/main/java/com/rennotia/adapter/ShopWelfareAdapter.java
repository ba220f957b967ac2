/*
 * Binds each goods-type item to a row whose layout the caller supplies, loading the item's image
 * with Glide.
 */
package com.rennotia.adapter;

import android.widget.ImageView;

import com.melsaro.biz.R;
import com.rennotia.bean.GoodsTypeBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShopWelfareAdapter extends BaseQuickAdapter<GoodsTypeBean, BaseViewHolder> {

    public ShopWelfareAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsTypeBean item) {
        // The supplied layout must contain iv_logo_type. If the load fails, ic_new_empty is shown
        // instead.
        Glide.with(mContext).load(item.getImg())
                .error(R.drawable.ic_new_empty)
                .into((ImageView) helper.getView(R.id.iv_logo_type));
    }
}
