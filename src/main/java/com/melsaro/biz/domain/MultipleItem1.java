package com.melsaro.biz.domain;

import com.rennotia.bean.RecommendBean;

/** A cell of a home grid of recommended goods. */
public class MultipleItem1 {
    private final int itemType;
    private final int spanSize;
    private final RecommendBean bean;

    public MultipleItem1(int itemType, int spanSize, RecommendBean bean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.bean = bean;
    }
}
