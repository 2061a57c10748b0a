/*
 * Robolectric tests cover the settings tab and the screens it opens: the counts, account editing
 * with photo capture, cropping and upload, the privacy switch, the about and terms pages, and the
 * update check, all against the test server. settings() signs in, opens the main screen on its
 * settings tab and waits for the nickname, which shows that the profile has loaded. A child
 * screen's result reaches the opener through returnResult. That needs the intent captured with
 * peekNextStartedActivity before next() takes it off the queue.
 */
package com.apps.ixianren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.apps.ixianren.common.AppUtils;
import com.apps.ixianren.views.HeightPopup;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.UserDetail;
import com.mitaro.apps.net.UserApi;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppDriver {

	/**
	 * The application Robolectric creates for each test; popups, strings, cookies and profile
	 * queries all go through it.
	 */
	private MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	/** Signs in, opens the main screen on its settings tab and waits for my details. */
	private MainActivity settings(String nick, String... contactPhones) {
		signIn(app, nick, "男", contactPhones);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_settings).performClick();
		// Waiting for the nickname ensures that the details have arrived before the caller reads
		// other settings views.
		waitFor(() -> text(main, R.id.settings_nickname).equals(nick));
		return main;
	}

	/** Clicks a view of the popup last shown. */
	private void clickInPopup(int id) {
		// The popup is looked up through the application's shadow. The call fails if no popup has
		// been shown.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/** Returns the result of the screen opened for one back to the screen that opened it. */
	private void returnResult(Activity opener, Intent opened, Activity screen) {
		// opened must be the intent the opener started the screen with, so that Robolectric can
		// match it to the recorded request code.
		shadowOf(opener).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void settingsTabShowsMyCountsAndOpensTheirScreens() throws Exception {
		User friend = new User("Li", "女");
		MainActivity main = settings("Wang", friend.phone);
		String me = app.getUserInfo().getUserId();
		friend.call("tag/addTag.do", "userId", me, "tagTitle", "kind");
		friend.call("tag/addTag.do", "userId", me, "tagTitle", "tall");
		friend.call("question/addQuestion.do", "questionUserId", me, "questionTitle", "Cats?");
		// One gallery image and one header picture are uploaded; only the former counts toward the
		// images shown, so the count is 1.
		upload(app, UserApi.getUserImageUploadUrl(), jpeg());
		upload(app, UserApi.getUserHeaderImageUploadUrl(), jpeg());
		ImageView icon = (ImageView) main.findViewById(R.id.settings_user_icon);
		// The drawable is kept so that a changed icon can be detected after the tab reloads.
		Drawable none = icon.getDrawable();
		// Clicking the tab again reloads the counts and the icon for the data added after the
		// first load.
		main.findViewById(R.id.tab_settings).performClick();
		waitFor(() -> text(main, R.id.settings_tags_count).equals("2") && icon.getDrawable() != none);
		assertEquals("1", text(main, R.id.settings_questions_count));
		assertEquals("1", text(main, R.id.settings_images_count));
		assertTrue(texts(main).containsAll(List.of("Wang", "2", "1")));
		// The two arrays are parallel: ids[i] must open screens[i]. Each next(main) takes the
		// started intent off the queue, so every pass sees its own launch.
		int[] ids = {R.id.settings_top_layout, R.id.settings_tags_count, R.id.settings_questions_count,
				R.id.settings_images_count, R.id.settings_privacy_btn, R.id.settings_account_btn};
		Class<?>[] screens = {AccountSettingsActivity.class, TagsListActivity.class, QuestionListActivity.class,
				ImagesGridActivity.class, PrivacyActivity.class, SecurityActivity.class};
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			assertEquals(screens[i], next(main).getClass());
		}
	}

	@Test
	public void accountInfoRefusesAnEmptyNickname() throws Exception {
		MainActivity main = settings("Zhou");
		main.findViewById(R.id.settings_top_layout).performClick();
		AccountSettingsActivity account = (AccountSettingsActivity) next(main);
		// Both an empty and a whitespace-only nickname get the same refusal.
		for (String nick : new String[] {"", "   "}) {
			((EditText) account.findViewById(R.id.account_settings_nickname_txt)).setText(nick);
			account.findViewById(R.id.share_btn).performClick();
			assertEquals(app.getString(R.string.pls_enter_nickname), ShadowToast.getTextOfLatestToast());
		}
		// settle() lets any pending work finish, so the checks show that the screen stayed open
		// and the server kept the old nickname.
		settle();
		assertFalse(account.isFinishing());
		assertEquals("Zhou", UserApi.getSelfProfile(app).getNick());
	}

	@Test
	public void editAccountInfoSavesItAndSettingsShowsIt() throws Exception {
		MainActivity main = settings("Wang");
		ImageView icon = (ImageView) main.findViewById(R.id.settings_user_icon);
		Drawable none = icon.getDrawable();
		main.findViewById(R.id.settings_top_layout).performClick();
		// The launch intent is peeked, not taken, and is kept for returnResult at the end.
		Intent opened = shadowOf(main).peekNextStartedActivity();
		AccountSettingsActivity account = (AccountSettingsActivity) next(main);
		// Birthday and gender carry the forbid_modify suffix and have no click listeners, so they
		// cannot be edited.
		assertEquals("1990/01/01" + app.getString(R.string.forbid_modify), text(account, R.id.account_settings_birthday_txt));
		assertEquals("男" + app.getString(R.string.forbid_modify), text(account, R.id.account_settings_gender_txt));
		assertFalse(account.findViewById(R.id.account_settings_birthday_txt).hasOnClickListeners());
		assertFalse(account.findViewById(R.id.account_settings_gender_txt).hasOnClickListeners());

		// A cancelled camera crops no photo left from before; an upload the server refuses closes
		// its progress dialog.
		Files.write(Paths.get(AppUtils.iconDir + "icon.jpg"), jpeg());
		account.findViewById(R.id.account_settings_user_icon).performClick();
		clickInPopup(R.id.image_take_photo_btn);
		shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertNotEquals("com.android.camera.action.CROP", shadowOf(account).peekNextStartedActivityForResult().intent.getAction());
		account.findViewById(R.id.account_settings_user_icon).performClick();
		clickInPopup(R.id.image_take_photo_btn);
		// An accepted camera result starts the crop, which is answered two steps below.
		shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		// zoom_icon.jpg is where the crop's output is read from, so it is written before the crop
		// result arrives.
		Files.write(Paths.get(AppUtils.iconDir + "zoom_icon.jpg"), jpeg());
		String cookie = app.getCookie();
		// An expired session cookie makes the server refuse the upload. The real cookie is
		// restored afterwards so that later calls succeed.
		app.setCookie("JSESSIONID=expired");
		shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		waitFor(() -> app.getString(R.string.upload_user_icon_failure).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		app.setCookie(cookie);

		account.findViewById(R.id.account_settings_user_icon).performClick();
		clickInPopup(R.id.image_fetch_photo_btn);
		// Choosing from the gallery returns a content URI, which then goes through the crop
		// screen.
		Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
		shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Files.write(Paths.get(AppUtils.iconDir + "zoom_icon.jpg"), jpeg());
		shadowOf(account).receiveResult(crop, Activity.RESULT_OK, null);
		waitFor(() -> app.getString(R.string.upload_user_icon_success).equals(ShadowToast.getTextOfLatestToast()));

		((EditText) account.findViewById(R.id.account_settings_nickname_txt)).setText("Wang Wu");
		account.findViewById(R.id.account_settings_height_txt).performClick();
		HeightPopup height = (HeightPopup) shadowOf(app).getLatestPopupWindow();
		// onValueChange is called directly with old value 175 and new value 181, because the
		// picker is never scrolled in the test.
		height.onValueChange((NumberPicker) height.getContentView().findViewById(R.id.height_numberpicker), 175, 181);
		clickInPopup(R.id.height_confirm_btn);
		account.findViewById(R.id.account_settings_marry_txt).performClick();
		clickInPopup(R.id.marry_marry_btn);
		assertEquals("181 cm", text(account, R.id.account_settings_height_txt));
		// share_btn saves the details, and the screen finishes once the server accepts them.
		account.findViewById(R.id.share_btn).performClick();
		waitFor(account::isFinishing);

		UserDetail saved = UserApi.getSelfProfile(app);
		assertEquals("Wang Wu", saved.getNick());
		assertEquals(181, saved.getHeight());
		assertEquals("y", saved.getMarriage());
		assertTrue(saved.getHeaderImageUrl().startsWith("http"));
		// The settings tab updates its nickname and icon from the delivered result.
		returnResult(main, opened, account);
		assertEquals("Wang Wu", text(main, R.id.settings_nickname));
		waitFor(() -> icon.getDrawable() != none);
	}

	@Test
	public void privacySwitchSendsTheChoiceAndRollsBackOnFailure() throws Exception {
		MainActivity main = settings("Zhao");
		String me = app.getUserInfo().getUserId();
		main.findViewById(R.id.settings_privacy_btn).performClick();
		Intent opened = shadowOf(main).peekNextStartedActivity();
		PrivacyActivity privacy = (PrivacyActivity) next(main);
		privacy.findViewById(R.id.privacy_switch_btn).performClick();
		// The first switch click turns sharing off, and the server records "n".
		waitFor(() -> "n".equals(UserApi.getSelfProfile(app).getAgreeShared()));

		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network the second click fails, and the screen must roll back: the server
		// keeps "n".
		shadowOf(network).setActiveNetworkInfo(null);
		privacy.findViewById(R.id.privacy_switch_btn).performClick();
		waitFor(() -> app.getString(R.string.setting_failure).equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(network).setActiveNetworkInfo(online);
		privacy.onBackPressed();
		returnResult(main, opened, privacy);
		assertEquals("n", UserApi.getSelfProfile(app).getAgreeShared());

		main.findViewById(R.id.settings_privacy_btn).performClick();
		// The next launch of the privacy screen carries a user_detail whose sharing flag is still
		// "n".
		assertEquals("n", ((UserDetail) shadowOf(main).getNextStartedActivity().getParcelableExtra("user_detail")).getAgreeShared());
		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
				new Intent(app, UserProfileActivity.class).putExtra("userId", me)).setup().get();
		waitFor(() -> text(profile, R.id.user_profile_nickname).equals("Zhao"));
		profile.findViewById(R.id.share_btn).performClick();
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		// With sharing off, the share popup on one's own profile hides both invite buttons.
		assertEquals(View.GONE, popup.findViewById(R.id.invite_weixin_btn).getVisibility());
		assertEquals(View.GONE, popup.findViewById(R.id.invite_moments_btn).getVisibility());
	}

	@Test
	public void aboutAndTermsOpenTheBackendsPages() throws Exception {
		MainActivity main = settings("Qian");
		main.findViewById(R.id.settings_about_btn).performClick();
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, about.getAction());
		// The page is opened in a browser through ACTION_VIEW on the test server's address. The
		// fetch checks that the backend really serves it.
		assertEquals("http://127.0.0.1:" + server.port() + "/xr/aboutXianqiu.do", about.getDataString());
		assertTrue(fetch(about.getDataString(), "text/html").contains("<h1>About</h1>"));

		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		info.findViewById(R.id.user_info_terms_btn).performClick();
		Intent terms = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, terms.getAction());
		assertEquals("http://127.0.0.1:" + server.port() + "/xr/aboutPrivacy.do", terms.getDataString());
		assertTrue(fetch(terms.getDataString(), "text/html").contains("<h1>Privacy</h1>"));
	}

	@Test
	public void updateCheckOffersOnlyANewerVersionAndItsDownload() throws Exception {
		signIn(app, "Sun", "男");
		// finally resets the server's version setting even when an assertion fails.
		try {
			// Offering version 1 brings up no update dialog, while version 2 does.
			server.setLatestVersion(1, "xianqiu-1.apk");
			Robolectric.buildActivity(MainActivity.class).setup();
			settle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());

			server.setLatestVersion(2, "xianqiu-2.apk");
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("新版本", shadowOf(update).getTitle());
			assertEquals("检测到新版本，是否升级？", shadowOf(update).getMessage());
			update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Idling with zero time runs the tasks the button click posted.
			idleFor(0);
			Intent download = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals("http://127.0.0.1:" + server.port() + "/xr/download/xianqiu-2.apk", download.getDataString());
			// The downloaded APK is a zip archive, so its content starts with "PK".
			assertTrue(fetch(download.getDataString(), "application/vnd.android.package-archive").startsWith("PK"));
		} finally {
			server.setLatestVersion(0, null);
		}
	}
}
