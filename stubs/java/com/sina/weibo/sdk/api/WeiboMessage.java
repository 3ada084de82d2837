/*
 * Stand-in for the Weibo share SDK class of the same name, written for this project because the
 * SDK is not available here. Only the members the app calls exist.
 */
package com.sina.weibo.sdk.api;

/** A message with one media object. */
public class WeiboMessage {
    public BaseMediaObject mediaObject;

    @Override
    public String toString() {
        return "WeiboMessage{mediaObject=" + mediaObject + "}";
    }
}
