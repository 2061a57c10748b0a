/*
 * registerApp and sendReq always return true here, whatever the app id or request.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the WeChat SDK's api factory, written from this app's call sites. Sending only
 * logs the request and keeps it in lastRequest; nothing leaves the device.
 */
public final class WXAPIFactory {

	public static SendMessageToWX.Req lastRequest;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				lastRequest = req;
				Log.i("WXApi", "send scene=" + req.scene + " url=" + req.message.mediaObject.webpageUrl
						+ " title=" + req.message.title + " thumb=" + (req.message.thumbData == null ? 0 : req.message.thumbData.length));
				return true;
			}
		};
	}
}
