// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): the link to the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Returns whether the request was handed to the WeChat app. */
    boolean sendReq(BaseReq req);

    /** Hands the answer WeChat put in intent to handler; returns whether there was one. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
