package com.melsaro.biz.domain;

/** The available count of one goods in one warehouse. */
public class StockDetail {
    private String warehouseName;
    private String avlSum;

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getAvlSum() {
        return avlSum;
    }
}
