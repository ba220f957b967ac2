/*
 * Binds each cell of a home grid: the BaseQuickAdapter base inflates the goods type layout per
 * cell and calls convert, which loads the item's bean image with Glide.
 */
package com.melsaro.biz.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melsaro.biz.R;
import com.melsaro.biz.domain.MultipleItem;

import java.util.List;

/** The cells of a home grid, each the picture of its goods type. */
public class MultipleItemQuickAdapter extends BaseQuickAdapter<MultipleItem, BaseViewHolder> {
    private final Context context;

    public MultipleItemQuickAdapter(Context context, List<MultipleItem> data) {
        super(R.layout.item_goods_type, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // When the image cannot be loaded, the empty-goods drawable is shown instead.
        Glide.with(context).load(item.getBean().getImg()).error(R.drawable.ic_new_empty)
                .into((ImageView) helper.itemView.findViewById(R.id.iv_goods_type));
    }
}
