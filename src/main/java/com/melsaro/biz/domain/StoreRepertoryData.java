/*
 * Holds one stock entry: goods name, jfcode and available count, all as texts, read only through
 * getters.
 */
package com.melsaro.biz.domain;

/** A goods in the store's stock. */
public class StoreRepertoryData {
    private String goodsName;
    private String jfcode;
    private String avlSum;

    public String getGoodsName() {
        return goodsName;
    }

    public String getJfcode() {
        return jfcode;
    }

    public String getAvlSum() {
        return avlSum;
    }
}
