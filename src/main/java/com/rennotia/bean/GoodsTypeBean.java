package com.rennotia.bean;

/** A goods type tile: its picture, type and brand. */
public class GoodsTypeBean {
    private String img;
    private long type_id;
    private int brand_id;

    public String getImg() {
        return img;
    }

    public long getType_id() {
        return type_id;
    }

    public int getBrand_id() {
        return brand_id;
    }
}
