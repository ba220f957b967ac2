/*
 * Holds one shelf order as read-only values with getters only. Being Serializable, it can be put
 * into an Android Intent or Bundle to pass between screens.
 */
package com.rennotia.bean;

import java.io.Serializable;

/** A shelf (sales) order of the merchant: its ids, total, count, consignee and state (1 bought, 2 shipped, 3 received). */
public class OrderBean implements Serializable {
    private String id;
    private String orderId;
    /**
     * The total and the count are kept as strings, as received.
     */
    private String money;
    private String sum;
    private String consignee;
    private String contactNumber;
    private String address;
    /**
     * 1 bought, 2 shipped, 3 received.
     */
    private int state;

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getMoney() {
        return money;
    }

    public String getSum() {
        return sum;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getAddress() {
        return address;
    }

    public int getState() {
        return state;
    }
}
