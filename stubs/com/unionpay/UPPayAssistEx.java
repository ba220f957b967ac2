/*
 * Plain stand-in for the UnionPay payment plugin (com.unionpay, private SDK; the payment service
 * is not rebuilt): it keeps the pay order it was handed and pays nothing, so every order stays
 * unpaid.
 */
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    /** The pay order (tn) of the last payment started; null before any. */
    public static String lastOrder;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        lastOrder = tn;
        return PLUGIN_NOT_FOUND;
    }
}
