/*
 * Flattens the groups into one row list, each header followed by its conditions, and draws each
 * row by its own item type: headers get their own layout, conditions the default chip layout,
 * highlighted when checked. The row list is built once in the constructor, so conditions added to
 * a header afterwards do not appear until a new adapter is made.
 */
package com.talletia.business.screen;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melsaro.biz.R;

import java.util.ArrayList;
import java.util.List;

/** The filter condition grid: each group's title row with the summary of its checked conditions, followed by its conditions as chips. */
public class ScreenAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The view type that gets the item_screen_header layout.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONDITION = 1;

    public ScreenAdapter(ArrayList<MultiItemEntity> data) {
        super(R.layout.item_screen_condition, withConditions(data));
    }

    /**
     * Puts each HeaderItemVo's conditions right after it: headers A with x, y and B with z become
     * A, x, y, B, z. Rows of other classes are copied as they are, and null data gives an empty
     * list.
     */
    private static List<MultiItemEntity> withConditions(List<MultiItemEntity> data) {
        List<MultiItemEntity> rows = new ArrayList<>();
        if (data != null) {
            for (MultiItemEntity item : data) {
                rows.add(item);
                if (item instanceof HeaderItemVo) {
                    rows.addAll(((HeaderItemVo) item).getSubItems());
                }
            }
        }
        return rows;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Each row names its own type, so headers return TYPE_HEADER and conditions
        // TYPE_CONDITION.
        return getData().get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only headers need another layout; any other type falls back to the item_screen_condition
        // layout given to the constructor.
        if (viewType == TYPE_HEADER) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen_header, parent, false));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Binding goes by class rather than view type; a row of any other class is left unbound.
        if (item instanceof HeaderItemVo) {
            HeaderItemVo header = (HeaderItemVo) item;
            helper.setText(R.id.tv_title_screen, header.title);
            helper.setText(R.id.tv_sub_title_screen, header.subTitle);
        } else if (item instanceof ScreenConditionVo) {
            ScreenConditionVo condition = (ScreenConditionVo) item;
            helper.setText(R.id.tv_content_screen, condition.getContent());
            // Checked conditions get the same highlight as the drawer's brand and price chips.
            if (condition.isCheck()) {
                helper.setBackgroundRes(R.id.tv_content_screen, R.drawable.warehouse_name_bg_check);
                helper.setTextColor(R.id.tv_content_screen, ContextCompat.getColor(helper.itemView.getContext(), R.color.color_fca671));
            } else {
                helper.setBackgroundRes(R.id.tv_content_screen, R.drawable.warehouse_name_bg);
                helper.setTextColor(R.id.tv_content_screen, ContextCompat.getColor(helper.itemView.getContext(), R.color.font_color_33));
            }
        }
    }
}
