/*
 * A read-only snapshot of one stock goods item: its identity, brand, codes, counts, prices,
 * description, pictures and sale state. Every value except goodsState is a String, so counts and
 * prices must be parsed before any arithmetic.
 */
package com.rennotia.bean;

import java.io.Serializable;

/** A stock goods item as its detail shows it; img is a comma-separated list, goodsState 1 means on sale. */
public class SubmitGoodsBean implements Serializable {
    private String id;
    private String brand;
    private String goodsName;
    private String goodsCode;
    private String serialNumber;
    /**
     * This count is held as text, like surplusSum below it.
     */
    private String sum;
    private String surplusSum;
    private String originalPrice;
    private String price;
    private String oe;
    private String introduce;
    /**
     * Splitting on commas gives the picture list; a value with no comma gives a single picture.
     */
    private String img;
    /**
     * Only 1 means on sale; a field that was never set reads as 0.
     */
    private int goodsState;

    public String getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSum() {
        return sum;
    }

    public String getSurplusSum() {
        return surplusSum;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getOe() {
        return oe;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getImg() {
        return img;
    }

    public int getGoodsState() {
        return goodsState;
    }
}
