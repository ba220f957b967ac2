package com.talletia.business.store.bean;

/** A shipment waiting to be received into the store's warehouse. */
public class OrderBean {
    private String shipmentId;
    private String orderType;
    private String supplierName;
    private String buierName;
    private String supplierPhone;
    private long createTime;

    public String getShipmentId() {
        return shipmentId;
    }

    /** "1" a purchase; "2", "3" and "4" returns. */
    public String getOrderType() {
        return orderType;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getBuierName() {
        return buierName;
    }

    public String getSupplierPhone() {
        return supplierPhone;
    }

    /** Milliseconds since 1970. */
    public long getCreateTime() {
        return createTime;
    }
}
