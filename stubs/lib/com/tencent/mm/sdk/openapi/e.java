package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the WeChat SDK's api factory, written from this app's call sites. Sending only
 * logs the request and keeps it in last; nothing leaves the device.
 */
public final class e {

	public static d last;

	public static b a(Context context, String appId) {
		return new b() {
			@Override
			public boolean a(String id) {
				return true;
			}

			@Override
			public boolean a(d req) {
				last = req;
				Log.i("WXApi", "send scene=" + req.c + " url=" + req.b.mediaObject.webpageUrl
						+ " title=" + req.b.title + " thumb=" + (req.b.thumbData == null ? 0 : req.b.thumbData.length));
				return true;
			}
		};
	}
}
