/*
 * Holds a store's delivery start, delivery scope, mobile and address as texts; being Serializable,
 * it can be put whole into an Intent extra or Bundle.
 */
package com.melsaro.biz.domain;

import java.io.Serializable;

/** The store's settings shown on its settings screen. */
public class StoreInfoBean implements Serializable {
    private String deliveryBegin;
    private String deliveryScope;
    private String mobile;
    private String address;

    public String getDeliveryBegin() {
        return deliveryBegin;
    }

    public void setDeliveryBegin(String deliveryBegin) {
        this.deliveryBegin = deliveryBegin;
    }

    public String getDeliveryScope() {
        return deliveryScope;
    }

    public void setDeliveryScope(String deliveryScope) {
        this.deliveryScope = deliveryScope;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Address has no setter, so it keeps the value it was read with, while the other three can be
     * edited.
     */
    public String getAddress() {
        return address;
    }
}
