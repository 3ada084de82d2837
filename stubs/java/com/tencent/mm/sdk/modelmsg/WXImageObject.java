/*
 * Stand-in for the WeChat open SDK (libammsdk) class of the same name, written for this project
 * because the SDK is not available here. Only the members the app calls exist.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

/** An image to share, kept as PNG bytes (null when the bitmap is null). */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        imageData = WXMediaMessage.toPng(bitmap);
    }

    @Override
    public String toString() {
        return "WXImageObject{bytes=" + (imageData == null ? 0 : imageData.length) + "}";
    }
}
