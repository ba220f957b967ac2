package com.talletia.business.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order through Alipay's PayTask on a background thread and tells payDoneCallBack on the
 * main thread: paid only when Alipay answers status 9000, with Alipay's memo as the error otherwise.
 */
public class AlipayUtil {
    private static final String PAY_OK = "9000";

    public PayCallBack payDoneCallBack;
    /** What the payment is for (0 an order). */
    public int payMsgType;

    private final Activity activity;

    public AlipayUtil(Activity activity) {
        this.activity = activity;
    }

    /** Pays the order described by orderInfo. */
    public void start(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (payDoneCallBack != null) {
                            boolean paid = PAY_OK.equals(result.get("resultStatus"));
                            payDoneCallBack.error = paid ? null : result.get("memo");
                            payDoneCallBack.handler(paid);
                        }
                    }
                });
            }
        }).start();
    }
}
