package com.talletia.business.screen;

import java.util.ArrayList;
import java.util.List;

/** A group of the filter condition grid: its title, the server field it filters, the summary of its checked conditions and its conditions. */
public class HeaderItemVo implements MultiItemEntity {
    public String title;
    public String subTitle;
    public String fieldName;
    private final List<ScreenConditionVo> subItems = new ArrayList<>();

    public HeaderItemVo(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public void addSubItem(ScreenConditionVo item) {
        subItems.add(item);
    }

    public List<ScreenConditionVo> getSubItems() {
        return subItems;
    }

    @Override
    public int getItemType() {
        return ScreenAdapter.TYPE_HEADER;
    }
}
