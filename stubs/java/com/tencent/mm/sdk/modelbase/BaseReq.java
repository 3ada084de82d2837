/*
 * Stand-in for the WeChat open SDK (libammsdk) class of the same name, written for this project
 * because the SDK is not available here. Only the members the app calls exist.
 */
package com.tencent.mm.sdk.modelbase;

/** Common type of the requests IWXAPI.sendReq accepts. */
public abstract class BaseReq {
    public String transaction;
}
