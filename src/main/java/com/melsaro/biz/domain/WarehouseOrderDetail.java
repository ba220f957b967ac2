package com.melsaro.biz.domain;

/** A goods line of an inbound shipment: how many were shipped (fSum) and how many received (rSum). */
public class WarehouseOrderDetail {
    private String goodsId;
    private String jfcode;
    private String goodsName;
    private String goodsState;
    private String orderState;
    private String secondId;
    private int fSum;
    private int rSum;

    public String getGoodsId() {
        return goodsId;
    }

    public String getJfcode() {
        return jfcode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /** "1" once the line is closed. */
    public String getGoodsState() {
        return goodsState;
    }

    /** "1" once the line is closed (the answer to a barcode). */
    public String getOrderState() {
        return orderState;
    }

    public String getSecondId() {
        return secondId;
    }

    public int getfSum() {
        return fSum;
    }

    public int getrSum() {
        return rSum;
    }
}
