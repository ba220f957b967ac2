package com.rennotia.bean;

/** The main record of a sale return: its service number, state ("1" to "7", "-1") and refuse reason. */
public class SaleReturnHistoryMainBean {
    private long id;
    private String state;
    private String refuseReason;

    public long getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getRefuseReason() {
        return refuseReason;
    }
}
