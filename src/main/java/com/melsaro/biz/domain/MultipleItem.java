package com.melsaro.biz.domain;

import com.rennotia.bean.GoodsTypeBean;

/** A cell of a home grid: its kind, how many columns it spans and its goods type. */
public class MultipleItem {
    private final int itemType;
    private final int spanSize;
    private final GoodsTypeBean bean;

    public MultipleItem(int itemType, int spanSize, GoodsTypeBean bean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.bean = bean;
    }

    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public GoodsTypeBean getBean() {
        return bean;
    }
}
