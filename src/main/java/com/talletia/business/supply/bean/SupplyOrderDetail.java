/*
 * Holds one supply order's full detail: its codes, parties, payment and order states, the amounts,
 * and its goods lines as OrderDetail objects. The class has only getters and no setters or
 * constructor, so its fields stay null or 0 unless something fills them by reflection, as a JSON
 * mapper does.
 */
package com.talletia.business.supply.bean;

import java.util.List;

/** One supply order in full: its parties, payment, amounts and goods. */
public class SupplyOrderDetail {
    private String orderId;
    private String warehouseOrderId;
    private String warehousePhone;
    private String payId;
    private String createTime;
    private String payTime;
    private String merchantName;
    private String payState;
    private String orderState;
    private String supplyMerchantName;
    /**
     * The only number field; when nothing fills it, it stays 0.
     */
    private int distribution;
    private String payType;
    /**
     * All money values and the score are kept as strings unparsed, so they are shown as given, and
     * any arithmetic needs parsing first.
     */
    private String actualCost;
    private String deliveryFee;
    private String origin;
    private String couponsMoney;
    private String fisrtOrderMoney;
    private String scoreMoney;
    private String score;
    /**
     * Stays null when nothing fills it, so callers that loop over the goods lines must check for
     * null first.
     */
    private List<OrderDetail> orderDetail;

    public String getOrderId() {
        return orderId;
    }

    public String getWarehouseOrderId() {
        return warehouseOrderId;
    }

    public String getWarehousePhone() {
        return warehousePhone;
    }

    public String getPayId() {
        return payId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPayState() {
        return payState;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getSupplyMerchantName() {
        return supplyMerchantName;
    }

    public int getDistribution() {
        return distribution;
    }

    public String getPayType() {
        return payType;
    }

    public String getActualCost() {
        return actualCost;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public String getOrigin() {
        return origin;
    }

    public String getCouponsMoney() {
        return couponsMoney;
    }

    public String getFisrtOrderMoney() {
        return fisrtOrderMoney;
    }

    public String getScoreMoney() {
        return scoreMoney;
    }

    public String getScore() {
        return score;
    }

    public List<OrderDetail> getOrderDetail() {
        return orderDetail;
    }
}
