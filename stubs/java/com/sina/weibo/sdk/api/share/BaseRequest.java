/*
 * Stand-in for the Weibo share SDK class of the same name, written for this project because the
 * SDK is not available here. Only the members the app calls exist.
 */
package com.sina.weibo.sdk.api.share;

/** Common type of the requests IWeiboShareAPI.sendRequest accepts. */
public abstract class BaseRequest {
    public String transaction;
}
