// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): a shared message: a web page with a title, a text and a thumbnail.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public final WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
