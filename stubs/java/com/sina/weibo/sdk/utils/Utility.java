/*
 * Stand-in for the Weibo share SDK class of the same name, written for this project because the
 * SDK is not available here. Only the members the app calls exist.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    /** A new random identifier. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
