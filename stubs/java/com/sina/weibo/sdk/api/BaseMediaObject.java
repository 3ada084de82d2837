/*
 * Stand-in for the Weibo share SDK class of the same name, written for this project because the
 * SDK is not available here. Only the members the app calls exist.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Common type of the shared contents (image, web page). */
public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    /** The thumbnail as PNG bytes (null without one). */
    public byte[] thumbData;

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
        return getClass().getSimpleName() + "{identify=" + identify + ", title=" + title + ", description="
                + description + ", actionUrl=" + actionUrl + ", thumbBytes=" + (thumbData == null ? 0 : thumbData.length) + "}";
    }
}
