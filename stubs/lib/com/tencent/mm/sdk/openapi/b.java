package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's api interface, written from this app's call sites.
 */
public interface b {

	boolean a(String appId);

	boolean a(d req);
}
