// Stand-in for the WeChat OpenSDK (sharing is not rebuilt): a shared message and its thumbnail.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public final WXImageObject mediaObject;
    public byte[] thumbData;

    public WXMediaMessage(WXImageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
