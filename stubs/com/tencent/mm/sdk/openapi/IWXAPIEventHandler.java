// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): what hears WeChat's answers that handleIntent reads.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
