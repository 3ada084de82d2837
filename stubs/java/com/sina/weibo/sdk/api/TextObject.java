/*
 * Stand-in for the Weibo share SDK class of the same name, written for this project because the
 * SDK is not available here. Only the members the app calls exist.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;

    @Override
    public String toString() {
        return "TextObject{text=" + text + "}";
    }
}
