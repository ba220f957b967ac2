package com.melsaro.biz.domain;

/** A screen that loads its list: direction "down" from the first page, "up" the next page. */
public interface BaseInitData {
    void initData(Object direction);
}
