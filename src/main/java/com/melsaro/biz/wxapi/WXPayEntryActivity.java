package com.melsaro.biz.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talletia.business.util.PayCallBack;

/**
 * Where the WeChat payment's result arrives; it hands it to runnable. The payment service is a
 * stand-in that never takes money, so the result is always unpaid.
 */
public class WXPayEntryActivity extends Activity {
    public static boolean pay;
    public static PayCallBack runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pay = false;
        if (runnable != null) {
            runnable.error = "未支付";
            runnable.handler(pay);
        }
        finish();
    }
}
