package com.rennotia.bean;

/**
 * A store (orderType 0) or mobile service order of the user, with its state (4 finished) and
 * invoiceState (0 may apply, 1 issued).
 */
public class ServiceOrderBean {
    private String payId;
    private int orderType;
    private String paymentAmount;
    private String createTime;
    private int state;
    private int invoiceState;

    public String getPayId() {
        return payId;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    public int getInvoiceState() {
        return invoiceState;
    }
}
