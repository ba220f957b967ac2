package com.talletia.business.store.bean;

/** One row of a month's bill: the order, its time and amount. */
public class BillDetailsVO {
    private long id;
    private String title;
    private String createTime;
    private String money;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }
}
