/*
 * Stand-in for the WeChat open SDK (libammsdk) class of the same name, written for this project
 * because the SDK is not available here. Only the members the app calls exist.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {

    /** Common type of the shared contents (image, web page). */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    /** The thumbnail as PNG bytes (null without one). */
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap bitmap) {
        thumbData = toPng(bitmap);
    }

    static byte[] toPng(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return "WXMediaMessage{title=" + title + ", description=" + description + ", mediaObject=" + mediaObject
                + ", thumbBytes=" + (thumbData == null ? 0 : thumbData.length) + "}";
    }
}
