/*
 * Req extends nothing here; the SDK's extends BaseReq.
 */
package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's send-message request, written from this app's call sites:
 * a transaction, the message and the scene.
 */
public final class SendMessageToWX {

	public static final class Req {

		public static final int WXSceneSession = 0;

		public static final int WXSceneTimeline = 1;

		public String transaction;

		public WXMediaMessage message;

		public int scene;
	}
}
