/*
 * Declares only registration and sending.
 */
package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's api interface, written from this app's call sites.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
