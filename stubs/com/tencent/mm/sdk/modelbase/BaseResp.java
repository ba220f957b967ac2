// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): WeChat's answer to a request, its code (0 when done) and message.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
