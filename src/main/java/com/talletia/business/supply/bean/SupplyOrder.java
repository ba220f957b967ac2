package com.talletia.business.supply.bean;

import java.util.List;

/**
 * A supply order in a list: its state (unpay, pay, delivery, confirm, cancel, refund), the
 * installation's deal and confirm states, its invoice state, supplier, total and goods.
 */
public class SupplyOrder {
    private int id;
    private String payId;
    private String warehouseOrderId;
    private String createTime;
    private long createTimeLong;
    private String supplyMerchantName;
    private String orderState;
    private boolean logistics;
    private int invoiceState;
    private int confirmState;
    private int dealState;
    private String origin;
    private String deliveryFee;
    private List<OrderDetail> orderDetail;

    public int getId() {
        return id;
    }

    public String getPayId() {
        return payId;
    }

    public String getWarehouseOrderId() {
        return warehouseOrderId;
    }

    /** yyyy-MM-dd HH:mm. */
    public String getCreateTime() {
        return createTime;
    }

    public long getCreateTimeLong() {
        return createTimeLong;
    }

    public void setCreateTimeLong(long createTimeLong) {
        this.createTimeLong = createTimeLong;
    }

    public String getSupplyMerchantName() {
        return supplyMerchantName;
    }

    public String getOrderState() {
        return orderState;
    }

    /** Whether the parcel has logistics to follow. */
    public boolean isLogistics() {
        return logistics;
    }

    public int getInvoiceState() {
        return invoiceState;
    }

    public int getConfirmState() {
        return confirmState;
    }

    public int getDealState() {
        return dealState;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public List<OrderDetail> getOrderDetail() {
        return orderDetail;
    }
}
