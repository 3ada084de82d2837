/*
 * Stand-in for the Weibo share SDK class of the same name, written for this project because the
 * SDK is not available here. Only the members the app calls exist.
 */
package com.sina.weibo.sdk.api;

/** A web page link to share (actionUrl), with title, description and thumbnail. */
public class WebpageObject extends BaseMediaObject {
}
