/*
 * Adapts goods categories to rows of a category list, reusing recycled row views. Each row shows
 * the category name, coloured by whether that category is selected; in the list built with side 0
 * the row background also marks the selection.
 */
package com.talletia.business.supply;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.adapter.BaseGenericAdapter;
import com.talletia.business.supply.bean.SupplyItemType;

import java.util.List;

/** A goods-category list of the supply shop, the first level (side 0) or the second (side 1); the selected category is highlighted. */
public class SupplyItemTypeAdapter extends BaseGenericAdapter<SupplyItemType> {
    /**
     * Which list this adapter serves, fixed at construction: 0 also tints row backgrounds, and any
     * other value leaves them as inflated.
     */
    private final int side;

    public SupplyItemTypeAdapter(Context context, List<SupplyItemType> list, int side) {
        super(context, list);
        this.side = side;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so every visible property must be set again below for each
        // position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_screen_supply_type, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_name_supply_type);
        SupplyItemType item = getItem(position);
        name.setText(item.getName());
        name.setTextColor(ContextCompat.getColor(context, item.isSelect() ? R.color.color_fca671 : R.color.font_color_33));
        // Only side 0 sets a background, so in other lists a recycled row keeps the background
        // from its layout.
        if (side == 0) {
            convertView.setBackgroundResource(item.isSelect() ? R.color.white : R.color.color_f4f9ff);
        }
        return convertView;
    }
}
