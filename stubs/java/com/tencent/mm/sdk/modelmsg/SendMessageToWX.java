/*
 * Stand-in for the WeChat open SDK (libammsdk) class of the same name, written for this project
 * because the SDK is not available here. Only the members the app calls exist.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    /** A message to share; scene 0 = chat, 1 = moments. */
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;

        @Override
        public String toString() {
            return "SendMessageToWX.Req{transaction=" + transaction + ", scene=" + scene + ", message=" + message + "}";
        }
    }
}
