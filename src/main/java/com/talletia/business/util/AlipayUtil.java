package com.talletia.business.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Pays an order through Alipay. The Alipay app is a payment service that is not rebuilt: a stand-in
 * that takes no money, so every payment ends unpaid, told to payDoneCallBack on the main thread.
 */
public class AlipayUtil {
    public PayCallBack payDoneCallBack;
    /** What the payment is for (0 an order). */
    public int payMsgType;

    public AlipayUtil(Activity activity) {
    }

    /** Pays the order described by orderInfo. */
    public void start(String orderInfo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (payDoneCallBack != null) {
                    payDoneCallBack.error = "未支付";
                    payDoneCallBack.handler(false);
                }
            }
        });
    }
}
