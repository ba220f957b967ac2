package com.rennotia.bean;

/** A lottery prize order: the prize, its picture and when it was won. */
public class GiftBean {
    private String name;
    private String img;
    private String createTime;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getCreateTime() {
        return createTime;
    }
}
