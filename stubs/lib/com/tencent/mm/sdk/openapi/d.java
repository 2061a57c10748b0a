package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's send-message request, written from this app's call sites:
 * a transaction, the message and the scene (1 = timeline).
 */
public final class d {

	public String a;

	public WXMediaMessage b;

	public int c;
}
