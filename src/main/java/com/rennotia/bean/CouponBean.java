package com.rennotia.bean;

import java.io.Serializable;

/** A coupon of the user: its value, whether it is general (use_type 1), its rule and end time (ms). */
public class CouponBean implements Serializable {
    private String id;
    private String money;
    private int use_type;
    private String name;
    private String explain;
    private long end_time;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public int getUse_type() {
        return use_type;
    }

    public String getName() {
        return name;
    }

    public String getExplain() {
        return explain;
    }

    public long getEnd_time() {
        return end_time;
    }
}
