package com.rennotia.bean;

import java.io.Serializable;

/** One of the merchant's enquiries: the part asked for, for which car, and when. */
public class QuotedBean implements Serializable {
    private int id;
    private String partsName;
    private String carName;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getPartsName() {
        return partsName;
    }

    public String getCarName() {
        return carName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
