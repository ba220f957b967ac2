package com.rennotia.bean;

/** One goods line of a shelf order; img is a comma-separated list of picture addresses. */
public class OrderDetailBean {
    private String goodsName;
    private String oe;
    private String serialNumber;
    private String price;
    private String img;

    public String getGoodsName() {
        return goodsName;
    }

    public String getOe() {
        return oe;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }
}
