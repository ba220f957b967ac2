package com.talletia.business.util;

/** Told whether a payment went through; error holds the payment service's reason when it did not. */
public abstract class PayCallBack {
    public String error;

    public abstract void handler(boolean success);
}
