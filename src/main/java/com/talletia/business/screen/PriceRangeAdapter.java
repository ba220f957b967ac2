package com.talletia.business.screen;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melsaro.biz.R;

import java.util.List;

/** The price-range chips of the goods filter drawer, at most one of them selected; the selected chip is highlighted. */
public class PriceRangeAdapter extends BaseQuickAdapter<PriceRangeDTO, BaseViewHolder> {

    public PriceRangeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceRangeDTO item) {
        TextView chip = helper.itemView instanceof TextView ? (TextView) helper.itemView : (TextView) helper.getView(R.id.tv_content);
        chip.setText(item.getStartPrice() + "-" + item.getEndPrice());
        if (item.isSelet()) {
            chip.setBackgroundResource(R.drawable.warehouse_name_bg_check);
            chip.setTextColor(ContextCompat.getColor(chip.getContext(), R.color.color_fca671));
        } else {
            chip.setBackgroundResource(R.drawable.warehouse_name_bg);
            chip.setTextColor(ContextCompat.getColor(chip.getContext(), R.color.font_color_33));
        }
    }

    /** After the range at this position was tapped: if it is now selected, unselects the others; then redraws. */
    public void refreshData(int position) {
        List<PriceRangeDTO> data = getData();
        if (position >= 0 && position < data.size() && data.get(position).isSelet()) {
            for (int i = 0; i < data.size(); i++) {
                if (i != position) {
                    data.get(i).setSelet(false);
                }
            }
        }
        notifyDataSetChanged();
    }
}
