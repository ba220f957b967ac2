/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served; the WeChat app is not
 * rebuilt): the link it makes reports WeChat as present unless the setting wechat.installed is
 * "false"; it keeps each share request in SHARES (none is sent anywhere), and a payment request
 * only opens the app's own result entry (<package>.wxapi.WXPayEntryActivity), as WeChat does when
 * it is done, with the answer that the user cancelled (code -2) in the intent, which handleIntent
 * reads back: no money is ever taken.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {
    public static final String INSTALLED_PROPERTY = "wechat.installed";
    /** The share requests handed to WeChat, oldest first. */
    public static final List<BaseReq> SHARES = new CopyOnWriteArrayList<>();

    private static final int USER_CANCEL = -2;
    private static final String ERR_CODE = "wxapi.errCode";
    private static final String ERR_STR = "wxapi.errStr";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return !"false".equals(System.getProperty(INSTALLED_PROPERTY));
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    SHARES.add(req);
                    return true;
                }
                Intent result = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(ERR_CODE, USER_CANCEL).putExtra(ERR_STR, "用户取消支付");
                context.startActivity(result);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, USER_CANCEL);
                resp.errStr = intent.getStringExtra(ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
