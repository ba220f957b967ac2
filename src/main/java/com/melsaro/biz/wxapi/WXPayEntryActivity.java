package com.melsaro.biz.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talletia.business.util.PayCallBack;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Where WeChat hands back the payment's result: it tells runnable paid only when WeChat answers
 * with code 0, and gives WeChat's message as the error otherwise.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String WX_APPID = "YOUR_WX_APP_ID";

    public static boolean pay;
    public static PayCallBack runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APPID);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        pay = resp.errCode == 0;
        if (runnable != null) {
            runnable.error = pay ? null : resp.errStr;
            runnable.handler(pay);
        }
    }
}
