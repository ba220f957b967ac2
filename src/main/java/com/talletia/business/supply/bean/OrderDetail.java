/*
 * Holds one goods line of a supply order, with quantity and prices kept as strings exactly as
 * received. Nothing in the class sets its fields.
 */
package com.talletia.business.supply.bean;

/** One goods line of a supply order. */
public class OrderDetail {
    private String goodsNum;
    private String image;
    private String goodsName;
    private String jfcode;
    private String price;
    private String totalPrice;

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getImage() {
        return image;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getJfcode() {
        return jfcode;
    }

    public String getPrice() {
        return price;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
