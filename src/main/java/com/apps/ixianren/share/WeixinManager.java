package com.apps.ixianren.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.julymobile.xianqiu.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * Builds a webpage message with a title, description and optional thumbnail, and passes it to api.
 */
public final class WeixinManager {

	private Context context;
	
	private IWXAPI api;
	
	private WXMediaMessage message;
	
	/**
	 * The api object is created here, and share uses it without creating it again.
	 */
	public WeixinManager(Context context) {
		this.context = context;
		Log.i("", "WeixinManager init");
		api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
		Log.i("", "WeixinManager register");
		api.registerApp("YOUR_WEIXIN_APP_ID");
	}

	/**
	 * A profile share links to the profile page with userId appended; otherwise a fixed invite
	 * page is used. The first flag picks the timeline scene over the chat scene. A non-null bitmap is recycled
	 * by bitmapToPng, so the caller cannot use it after sharing.
	 */
	public void share(boolean weixinZhuoyouquan, boolean isProfileShare, String userId, Bitmap bitmap) {
		
		String title = null;
		String description = null;
		if(isProfileShare) {
			title = context.getString(R.string.weixin_share_title);
            description = context.getString(R.string.weixin_share_description);
		} else {
			title = context.getString(R.string.weixin_invite_title);
            description = context.getString(R.string.weixin_invite_description);
		}
		
		// 初始化一个WXWebpageObject对象
        WXWebpageObject webpageObject = new WXWebpageObject();

        if (isProfileShare) {
            webpageObject.webpageUrl = "http://203.0.113.1/xr/share/getProfile.do?userId=" + userId;
        } else {
            webpageObject.webpageUrl = "http://203.0.113.2/";
        }

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        message = new WXMediaMessage(webpageObject);
        message.title = title;
        message.description = description;

        if (bitmap != null) {
        	message.thumbData = ImageUtils.bitmapToPng(bitmap);
        }

        // 构造一个Req
		SendMessageToWX.Req request = new SendMessageToWX.Req();

        // The current time is appended so successive requests get different values, unless two are
        // sent in the same millisecond.
        request.transaction = "webpage" + System.currentTimeMillis();
        request.message = message;
        request.scene = (weixinZhuoyouquan ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
        api.sendReq(request);
		
	}

}
