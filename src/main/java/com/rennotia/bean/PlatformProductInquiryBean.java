package com.rennotia.bean;

import java.io.Serializable;

/** A product of the platform that an after-sales (三包) report is made for. */
public class PlatformProductInquiryBean implements Serializable {
    private String goodsId;
    private String goodsName;
    private String jfcode;
    private String img;


    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getJfcode() {
        return jfcode;
    }

    public String getImg() {
        return img;
    }
}
