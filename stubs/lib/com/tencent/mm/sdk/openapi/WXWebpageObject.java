/*
 * No url constructor here, unlike the SDK.
 */
package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's webpage object, written from this app's call sites.
 */
public final class WXWebpageObject {

	public String webpageUrl;
}
