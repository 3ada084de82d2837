/*
 * Stand-in for the WeChat open SDK (libammsdk) class of the same name, written for this project
 * because the SDK is not available here. Only the members the app calls exist.
 */
package com.tencent.mm.sdk.modelmsg;

/** A web page link to share. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    @Override
    public String toString() {
        return "WXWebpageObject{webpageUrl=" + webpageUrl + "}";
    }
}
