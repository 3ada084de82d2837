/*
 * Stand-in for the QQ open SDK (com.tencent.tauth) callback type, written for this project because
 * the SDK is not available here. The app only passes it through, so it declares nothing.
 */
package com.tencent.tauth;

public interface IUiListener {
}
