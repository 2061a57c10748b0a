/*
 * Robolectric tests that share through InvitePopup and check what reaches the stubbed WeChat api.
 * Each test opens the popup, then send clicks a target, confirms the popup closed and reads the
 * request kept in WXAPIFactory.lastRequest. The shared link's page is then fetched from the local
 * test server.
 */
package com.apps.ixianren.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.apps.ixianren.AppDriver;
import com.apps.ixianren.MainActivity;
import com.apps.ixianren.MyApplication;
import com.apps.ixianren.UserProfileActivity;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.net.UserApi;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppDriver {

	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	/**
	 * Returns Robolectric's latest popup window, so call it just after the click that opens one;
	 * the cast fails if that popup is not an InvitePopup.
	 */
	private InvitePopup popup() {
		return (InvitePopup) shadowOf(app).getLatestPopupWindow();
	}

	/** Clicks a button of the popup last shown and returns what went to WeChat. */
	private SendMessageToWX.Req send(int button) {
		InvitePopup popup = popup();
		popup.getContentView().findViewById(button).performClick();
		assertFalse(popup.isShowing());
		// lastRequest is static and keeps whatever the latest sendReq stored, so this returns the
		// request made by the click only if that click sent one.
		return WXAPIFactory.lastRequest;
	}

	@Test
	public void invitesFromMyFriendsAndTheCardsGoToWeixin() throws Exception {
		signIn(app, "Wu", "男");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.friends_root_layout).findViewById(R.id.add_btn).performClick();
		// The invite opened from the friends list hides the recommend button, unlike the profile
		// share below.
		assertEquals(View.GONE, popup().getContentView().findViewById(R.id.invite_recommend_btn).getVisibility());
		SendMessageToWX.Req chat = send(R.id.invite_weixin_btn);
		assertEquals("http://203.0.113.2/", chat.message.mediaObject.webpageUrl);
		assertEquals(app.getString(R.string.weixin_invite_title), chat.message.title);
		assertEquals(app.getString(R.string.weixin_invite_description), chat.message.description);
		assertNull(chat.message.thumbData);
		// Scene 0 is WXSceneSession, a chat; the Moments button below gives 1, WXSceneTimeline.
		assertEquals(0, chat.scene);

		// A second popup opened from the main screen; popup() now returns this newer one.
		main.findViewById(R.id.invite_friends_btn).performClick();
		SendMessageToWX.Req moments = send(R.id.invite_moments_btn);
		assertEquals("http://203.0.113.2/", moments.message.mediaObject.webpageUrl);
		assertEquals(1, moments.scene);
		assertTrue(fetch("http://127.0.0.1:" + server.port() + "/", "text/html").contains("Invitation"));
	}

	@Test
	public void aSharedProfileGoesToWeixinWithItsThumbnail() throws Exception {
		signIn(app, "Zheng", "女");
		String me = app.getUserInfo().getUserId();
		upload(app, UserApi.getUserHeaderImageUploadUrl(), jpeg());

		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
				new Intent(app, UserProfileActivity.class).putExtra("userId", me)).setup().get();
		TextView nick = (TextView) profile.findViewById(R.id.user_profile_nickname);
		waitFor(() -> nick.getText().toString().equals("Zheng"));
		profile.findViewById(R.id.share_btn).performClick();
		InvitePopup popup = popup();
		assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.invite_weixin_btn).getVisibility());
		assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.invite_recommend_btn).getVisibility());
		// The thumbnail bitmap arrives asynchronously; only after it is set does the test expect
		// non-empty thumbData.
		waitFor(() -> popup.bitmap != null);
		SendMessageToWX.Req moments = send(R.id.invite_moments_btn);
		String link = "http://203.0.113.1/xr/share/getProfile.do?userId=" + me;
		assertEquals(link, moments.message.mediaObject.webpageUrl);
		assertEquals(app.getString(R.string.weixin_share_title), moments.message.title);
		assertEquals(app.getString(R.string.weixin_share_description), moments.message.description);
		assertTrue(moments.message.thumbData.length > 0);
		assertEquals(1, moments.scene);
		// The link names the public host; swapping in the local server's address and port fetches
		// the same share page.
		String page = fetch(link.replace("203.0.113.1", "127.0.0.1:" + server.port()), "text/html");
		assertTrue(page.contains("<h2>Zheng</h2>"));
	}
}
