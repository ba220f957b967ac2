package com.talletia.business.screen;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melsaro.biz.R;
import com.rennotia.bean.TypeBean;

/** The brand chips of the goods filter drawer, any number of them selected; a selected chip is highlighted. */
public class BandAdapter extends BaseQuickAdapter<TypeBean, BaseViewHolder> {

    public BandAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeBean item) {
        TextView chip = helper.itemView instanceof TextView ? (TextView) helper.itemView : (TextView) helper.getView(R.id.tv_content);
        chip.setText(item.getName());
        if (item.isSelet()) {
            chip.setBackgroundResource(R.drawable.warehouse_name_bg_check);
            chip.setTextColor(ContextCompat.getColor(chip.getContext(), R.color.color_fca671));
        } else {
            chip.setBackgroundResource(R.drawable.warehouse_name_bg);
            chip.setTextColor(ContextCompat.getColor(chip.getContext(), R.color.font_color_33));
        }
    }

    /** Redraws the chip at this position after its selection changed. */
    public void refreshData(int position) {
        notifyItemChanged(position + getHeaderLayoutCount());
    }
}
