/*
 * mediaObject is only WXWebpageObject, not the SDK's IMediaObject.
 */
package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's media message, written from this app's call sites.
 */
public final class WXMediaMessage {

	public WXWebpageObject mediaObject;

	public String title;

	public String description;

	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject object) {
		mediaObject = object;
	}
}
