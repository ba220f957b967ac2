package com.melsaro.biz.domain;

import java.io.Serializable;

/** A pay channel handed to the card screens. */
public class ItemBankBean implements Serializable {
    private String payType;

    public String getPayType() {
        return payType;
    }
}
