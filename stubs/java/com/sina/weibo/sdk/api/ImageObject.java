/*
 * Stand-in for the Weibo share SDK class of the same name, written for this project because the
 * SDK is not available here. Only the members the app calls exist.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** An image to share, kept as PNG bytes (null when the bitmap is null). */
public class ImageObject extends BaseMediaObject {
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        imageData = toPng(bitmap);
    }

    @Override
    public String toString() {
        return "ImageObject{bytes=" + (imageData == null ? 0 : imageData.length) + "}";
    }
}
