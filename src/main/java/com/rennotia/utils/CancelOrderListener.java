package com.rennotia.utils;

/** Told which reason the user chose for cancelling the order payId. */
public interface CancelOrderListener<T> {
    void onCancelOrder(T bean, String payId);
}
