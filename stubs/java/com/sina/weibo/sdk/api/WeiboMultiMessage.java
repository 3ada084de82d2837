/*
 * Stand-in for the Weibo share SDK class of the same name, written for this project because the
 * SDK is not available here. Only the members the app calls exist.
 */
package com.sina.weibo.sdk.api;

/** A message with a text and a media object. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public BaseMediaObject mediaObject;

    @Override
    public String toString() {
        return "WeiboMultiMessage{textObject=" + textObject + ", mediaObject=" + mediaObject + "}";
    }
}
