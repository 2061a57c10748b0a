/*
 * Robolectric tests that walk the app's account flows end to end against the backend running in
 * this JVM: guide and splash routing, registration, login, password reset and change, profile
 * completion, logout, the double-back exit and phonebook uploads. Every screen is opened through
 * open, which records its controller in screens. follow waits for the next activity a screen
 * starts, opens it from that intent and destroys the screens that finished, so the list tracks
 * what is still alive. click hands back the latest toast, and the tests check validation messages
 * against it. Server-side effects are checked through the backend and through the app's own
 * UserApi calls.
 */
package com.apps.ixianren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.apps.ixianren.common.AppUtils;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.UserDetail;
import com.mitaro.apps.net.UserApi;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppDriver {
	/**
	 * The application Robolectric created for this test; the tests read and set the session
	 * cookie, user info and stored preferences through it.
	 */
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	/**
	 * Every controller opened in this test, in opening order; closeFinished walks it, and one test
	 * takes its last entry as the newest screen.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	private Activity open(Class<? extends Activity> screen, Intent intent) {
		// setup() takes the activity through create, start and resume, so the returned screen is
		// ready for clicks; keeping the controller lets closeFinished later pause, stop and
		// destroy it.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent).setup();
		screens.add(c);
		return c.get();
	}

	/**
	 * Waits until the screen starts another of this app, opens that one and destroys the screens
	 * that finished. Intents answered through receiveResult stay listed, without a component.
	 */
	private Activity follow(Activity screen) throws Exception {
		// Each poll advances the looper clock by 100 ms so delayed posts, such as a splash timer,
		// can fire. It only peeks, leaving the intent for getNextStartedActivity below. Only an
		// intent that names a component counts, because the class to open is read from it.
		waitFor(() -> {
			idleFor(100);
			Intent next = shadowOf(screen).peekNextStartedActivity();
			return next != null && next.getComponent() != null;
		});
		// Consumes the intent peeked above, so a later follow on the same screen waits for a newer
		// start.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// The new screen gets the started intent itself, so it sees the extras the previous screen
		// put in.
		Activity next = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		// Finished screens are destroyed only after the new one is up, so their onDestroy runs
		// once the next screen exists.
		closeFinished();
		return next;
	}

	private void closeFinished() {
		// Only screens that are finishing and not yet destroyed are torn down, so repeated calls
		// skip those already destroyed.
		for (ActivityController<? extends Activity> c : screens)
			if (c.get().isFinishing() && !c.get().isDestroyed())
				c.pause().stop().destroy();
	}

	private static void back(Activity screen) {
		// Only the down event is sent. A screen that handles back on key down reacts; one that
		// waits for the key up would not.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static String click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// A 10 ms idle runs what the click posted before the toast is read. If the click shows no
		// toast, the text of an earlier toast comes back, so each check expects a message that
		// differs from the one before it.
		idleFor(10);
		return ShadowToast.getTextOfLatestToast();
	}

	/** A screen that is not the first run's: the splash opens login. */
	private Activity login() throws Exception {
		// Without this mark the splash opens the three-page guide instead of login, as the guide
		// test shows.
		app.markFirstShown();
		return follow(open(SplashActivity.class, null));
	}

	/** The app's own user signed in with a complete profile, on the main screen. */
	private Activity main(String... contactPhones) throws Exception {
		// signIn registers a fresh phone with password secret12, which the settings tests type as
		// the current password. The profile is complete, so the splash goes to main.
		signIn(app, "Ann", "女", contactPhones);
		return follow(open(SplashActivity.class, null));
	}

	/** The app's own user as the backend's friend lists show it. */
	private String me() {
		// The JSON fragment a friends list holds for this user, so contains on the reply text
		// tells whether the user is listed; for id 42 it is "userId":"42".
		return "\"userId\":\"" + app.getUserInfo().getUserId() + "\"";
	}

	private static String friendsOf(User user) {
		// The whole reply as text, so a contains check looks anywhere in it.
		return user.call("user/queryFriendsCircle.do").toString();
	}

	private static void fling(View view, int dx) {
		long t = SystemClock.uptimeMillis();
		// The drag starts half of dx to one side of the centre and ends as far to the other side.
		// With dx -200 on a view 480 wide, x runs from 240+100=340 to 340-200=140.
		int x = view.getWidth() / 2 - dx / 2, y = view.getHeight() / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Three moves and an up, each a quarter of dx further and 10 ms later in event time; the
		// short event times give the fling its speed.
		for (int i = 1; i <= 4; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
					x + dx * i / 4, y, 0));
		// The gallery's animation posts itself without delay: the clock moves on one frame a task.
		for (int i = 0; i < 60; i++) {
			// Sixty frames of 20 ms give the animation 1.2 s of clock, with one posted task run
			// per frame so each step sees time pass.
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	@Test
	public void theGuideShowsThreePagesAndAForwardFlingOnTheLastOpensLogin() throws Exception {
		// On the app's first run, with the first-shown mark unset, the splash goes to the guide.
		Activity guide = follow(open(SplashActivity.class, null));
		Gallery gallery = guide.findViewById(R.id.help_gallery);
		assertEquals(3, gallery.getCount());
		// A negative dx drags leftwards and moves forward one page, so two flings take the gallery
		// from page 0 to the last page, 2.
		fling(gallery, -200);
		fling(gallery, -200);
		assertEquals(2, gallery.getSelectedItemPosition());
		assertNotNull(((ImageView) gallery.getSelectedView()).getDrawable());
		fling(gallery, 200);
		assertEquals(1, gallery.getSelectedItemPosition());
		// Back on page 2 after a backward fling, this forward fling does not finish the guide;
		// only a forward fling made while already on the last page does.
		fling(gallery, -200);
		assertFalse(guide.isFinishing());
		fling(gallery, -200);
		assertTrue(guide.isFinishing());
		assertEquals(LoginActivity.class, follow(guide).getClass());
		// A second start skips the guide without markFirstShown, so leaving the guide has recorded
		// the first run as shown.
		assertEquals(LoginActivity.class, follow(open(SplashActivity.class, null)).getClass());
	}

	@Test
	public void theSplashOpensMainOnTheStoredSessionAndLogsInAgainWithTheStoredAccountWhenItExpired()
			throws Exception {
		// register leaves the app with a session, and the profile completed next makes the splash
		// go to main.
		String phone = newPhone();
		register(app, phone, "lookout7");
		UserApi.completeRegisterInfo(app, "Lou", "180", "19900101", "男", "n");
		Activity main = follow(open(SplashActivity.class, null));
		assertEquals(MainActivity.class, main.getClass());

		// The app exits, and when the launcher starts it again the server no longer knows its session:
		// it logs in with the account it stored (the password is kept as hex).
		back(main);
		// The first back only shows the exit hint; the second, given without advancing the clock,
		// finishes every open screen.
		back(main);
		closeFinished();
		// After its last screen is destroyed the application is no longer initialized, so the next
		// splash starts as a fresh launch.
		assertFalse(app.isInitialized());
		// The server does not know this session id, so the splash has to log in again with the
		// stored phone and password to reach main.
		app.setCookie("JSESSIONID=expired");
		assertEquals(MainActivity.class, follow(open(SplashActivity.class, null)).getClass());
		assertNotEquals("JSESSIONID=expired", app.getCookie());
		assertTrue(UserApi.checkSession(app).isSuccess());
	}

	@Test
	public void registeringCreatesTheAccountUploadsThePhonebookAndOpensTheProfileForm() throws Exception {
		User bob = new User("Bob", "男");
		// With Bob's number in the phonebook, the backend can pair the new user with Bob once the
		// phonebook is uploaded.
		setContacts("Bob", bob.phone);
		Activity login = login();
		click(login, R.id.register_btn);
		Activity register = follow(login);
		assertTrue(texts(register).contains("Register"));
		String phone = newPhone();
		type(register, R.id.phone_txt, phone);
		click(register, R.id.fetch_btn);
		TextView fetch = register.findViewById(R.id.fetch_btn);
		// The countdown starts only after the code request answers on a real thread, hence the
		// wait; it begins at 120 s.
		waitFor(() -> fetch.getText().toString().equals("Resend (120s)"));
		// 5000 ms of looper clock moves the countdown five ticks, from 120 to 115. This shows it
		// ticks once a second and that the button stays disabled meanwhile.
		idleFor(5000);
		assertEquals("Resend (115s)", fetch.getText().toString());
		assertFalse(fetch.isEnabled());
		// The code the backend recorded for this phone's SMS.
		type(register, R.id.vericode_txt, server.lastSmsCode(phone));
		type(register, R.id.password_txt, "secret12");
		click(register, R.id.commit_btn);
		assertEquals(UserInfoActivity.class, follow(register).getClass());
		assertTrue(register.isFinishing());
		assertNull(server.lastQuery("register.do"));
		// The session status is 1 here and 2 after completeRegisterInfo in the login test. This
		// tells a newly registered account from one with a complete profile.
		assertEquals("1", UserApi.checkSession(app).getStatus());
		assertEquals(phone, app.getUserInfo().getAlias());
		assertTrue(friendsOf(bob).contains(me()));
		// The contact's number must appear in no log line.
		assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(bob.phone)));
	}

	@Test
	public void registerChecksPhoneCodeAndPassword() throws Exception {
		// Opened directly, with no session. Each click replaces the previous toast, so each
		// message belongs to the check just made.
		Activity register = open(RegisterActivity.class, null);
		assertEquals("Please enter your phone number", click(register, R.id.fetch_btn));
		// An eleven-digit number that is still refused, so the phone check is more than a length
		// test.
		type(register, R.id.phone_txt, "12345678901");
		assertEquals("Invalid phone number", click(register, R.id.fetch_btn));
		type(register, R.id.phone_txt, "");
		assertEquals("Please enter your phone number", click(register, R.id.commit_btn));
		type(register, R.id.phone_txt, "12345678901");
		assertEquals("Please enter the code", click(register, R.id.commit_btn));
		// A code containing a letter gets the same message as an empty code.
		type(register, R.id.vericode_txt, "12a456");
		assertEquals("Please enter the code", click(register, R.id.commit_btn));
		type(register, R.id.vericode_txt, "123456");
		assertEquals("Please enter the password", click(register, R.id.commit_btn));
		type(register, R.id.password_txt, "secret1");
		// With every field filled, the phone check wins over the password. A seven-character
		// password passes the length rule, as the next check shows.
		assertEquals("Invalid phone number", click(register, R.id.commit_btn));
		type(register, R.id.phone_txt, newPhone());
		type(register, R.id.password_txt, "secret");
		// Six characters fall below the 7-to-20 range that secret1, at seven, met.
		assertEquals("Password must be 7 to 20 characters", click(register, R.id.commit_btn));
		// No refused check sent a request that gave the app a session.
		assertTrue(app.getCookie().isEmpty());
	}

	@Test
	public void loggingInOpensTheProfileFormOrMainByTheAccountsStateAndAWrongPasswordIsRefused() throws Exception {
		User bob = new User("Bob", "男");
		setContacts("Bob", bob.phone);
		String phone = newPhone();
		register(app, phone, "secret12");
		Activity login = login();
		type(login, R.id.username_txt, phone);
		type(login, R.id.passwd_txt, "wrong123");
		click(login, R.id.login_btn);
		// Waits for the server's refusal, which arrives on a real thread; afterwards the app holds
		// no session cookie.
		waitFor(() -> "wrong phone or password".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", app.getCookie());
		type(login, R.id.passwd_txt, "secret12");
		click(login, R.id.login_btn);
		// The profile is not complete yet, so login leads to the profile form rather than main.
		Activity form = follow(login);
		assertEquals(UserInfoActivity.class, form.getClass());
		assertFalse(app.getCookie().isEmpty());
		assertNull(server.lastQuery("login.do"));
		// Login also uploaded the phonebook: Bob's friends list now includes this user.
		assertTrue(friendsOf(bob).contains(me()));

		// Completing the profile through the API makes the same account's next login go to main.
		UserApi.completeRegisterInfo(app, "Lou", "180", "19900101", "男", "n");
		login = open(LoginActivity.class, null);
		// The login screen fills in the phone of the last login.
		assertEquals(phone, text(login, R.id.username_txt));
		type(login, R.id.passwd_txt, "secret12");
		click(login, R.id.login_btn);
		assertEquals(MainActivity.class, follow(login).getClass());
		assertEquals("2", UserApi.checkSession(app).getStatus());
	}

	@Test
	public void loginChecksPhoneAndPassword() throws Exception {
		Activity login = open(LoginActivity.class, null);
		assertEquals("Please enter your phone number", click(login, R.id.login_btn));
		// Ten digits, yet the password message comes first: the phone is checked only once a
		// password is present.
		type(login, R.id.username_txt, "1234567890");
		assertEquals("Please enter the password", click(login, R.id.login_btn));
		type(login, R.id.passwd_txt, "secret12");
		assertEquals("Invalid phone number", click(login, R.id.login_btn));
		// Refused attempts leave the button enabled, so the user can try again.
		assertTrue(login.findViewById(R.id.login_btn).isEnabled());
	}

	@Test
	public void aForgottenPasswordIsResetFromTheLoginScreen() throws Exception {
		String phone = newPhone();
		register(app, phone, "secret12");
		Activity login = login();
		click(login, R.id.reset_btn);
		Activity reset = follow(login);
		assertTrue(texts(reset).contains("Reset password"));
		type(reset, R.id.phone_txt, phone);
		click(reset, R.id.fetch_btn);
		waitFor(() -> texts(reset).contains("Resend (120s)"));
		type(reset, R.id.vericode_txt, server.lastSmsCode(phone));
		type(reset, R.id.password_txt, "newpass12");
		click(reset, R.id.commit_btn);
		// The reset screen finishes on its own once the server accepts the change; after that only
		// the new password logs in.
		waitFor(reset::isFinishing);
		assertNull(server.lastQuery("user/retrievePassword.do"));
		assertFalse(UserApi.login(app, phone, "secret12").isSuccess());
		assertTrue(UserApi.login(app, phone, "newpass12").isSuccess());
	}

	private static View popup(int id) {
		// Looks up the id in the content view of the latest popup window the application showed.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** Answers the screen's latest request for a result with an image the other app wrote to path. */
	private static byte[] answer(Activity screen, String path, Intent data) throws Exception {
		// An 8×8 red JPEG at quality 90 plays the picture the other app returns. The same bytes
		// are written to path and returned, so a test can compare them with what the backend later
		// serves.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
		// With no path, as for a gallery pick, only the result's data uri carries the picture.
		if (path != null)
			Files.write(Paths.get(path), bytes.toByteArray());
		// Answers the request the screen started most recently, with RESULT_OK and data. data may
		// be null, as when a camera wrote its output to a file.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
		return bytes.toByteArray();
	}

	@Test
	public void completingTheProfileUploadsTheAvatarSavesTheDetailsAndOpensMain() throws Exception {
		register(app, newPhone(), "secret12");
		Activity form = open(UserInfoActivity.class, null);
		click(form, R.id.user_info_user_icon);
		// The gallery choice: the picked uri comes back as the result data.
		popup(R.id.image_fetch_photo_btn).performClick();
		Uri picked = Uri.parse("content://media/external/images/media/7");
		answer(form, null, new Intent().setData(picked));
		// The form passes the picked uri on to another activity for a result; the next answer
		// completes that step with the zoomed file.
		assertEquals(picked, shadowOf(form).peekNextStartedActivityForResult().intent.getData());

		// An upload the server refuses closes its progress dialog.
		String cookie = app.getCookie();
		// An unknown session makes the server refuse the upload.
		app.setCookie("JSESSIONID=expired");
		answer(form, AppUtils.iconDir + "zoom_icon.jpg", null);
		waitFor(() -> "Photo upload failed".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Restores the real session before the successful attempt.
		app.setCookie(cookie);

		click(form, R.id.user_info_user_icon);
		popup(R.id.image_take_photo_btn).performClick();
		// The camera path takes two answers: first the photo written to icon.jpg, then the zoomed
		// one in zoom_icon.jpg, whose bytes are the ones uploaded.
		answer(form, AppUtils.iconDir + "icon.jpg", null);
		byte[] avatar = answer(form, AppUtils.iconDir + "zoom_icon.jpg", null);
		waitFor(() -> "Photo uploaded".equals(ShadowToast.getTextOfLatestToast()));

		type(form, R.id.user_info_nickname_txt, "Ann");
		click(form, R.id.user_info_height_txt);
		NumberPicker picker = (NumberPicker) popup(R.id.height_numberpicker);
		picker.setValue(172);
		// setValue does not notify the listener, so the test calls it by hand with old value 160
		// and new value 172, as a user's scroll would.
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 160, 172);
		popup(R.id.height_confirm_btn).performClick();
		click(form, R.id.user_info_birthday_txt);
		((DatePicker) popup(R.id.birthday_datePicker)).updateDate(1995, 4, 20);
		popup(R.id.birthday_confirm_btn).performClick();
		click(form, R.id.user_info_female_btn);
		click(form, R.id.user_info_marry_btn);
		assertTrue(texts(form).containsAll(Arrays.asList("Ann", "172 cm", "1995/05/20")));
		click(form, R.id.user_info_commit_btn);
		assertEquals(MainActivity.class, follow(form).getClass());
		// The female button stored gender 女 in the saved user.
		assertEquals("女", app.getPreferences().loadUser().getGender());

		UserDetail me = UserApi.getSelfProfile(app);
		// The marry button saved marriage as y, and the picked height reached the server as 172.
		assertEquals(Arrays.asList("Ann", "172", "19950520", "女", "y"),
				Arrays.asList(me.getNick(), "" + me.getHeight(), me.getBirthday(), me.getGender(), me.getMarriage()));
		// The server serves exactly the bytes of the last answer, the zoomed picture.
		assertArrayEquals(avatar, new URL(me.getHeaderImageUrl()).openStream().readAllBytes());
	}

	@Test
	public void theProfileFormAsksForANicknameAndAnAvatar() throws Exception {
		Activity form = open(UserInfoActivity.class, null);
		assertEquals("Please enter a nickname", click(form, R.id.user_info_commit_btn));
		type(form, R.id.user_info_nickname_txt, "Ann");
		assertEquals("Please upload a profile photo", click(form, R.id.user_info_commit_btn));
	}

	private Activity security() throws Exception {
		Activity main = main();
		click(main, R.id.tab_settings);
		click(main, R.id.settings_account_btn);
		// The account button in settings opens the security screen, and its password button shows
		// the change-password fields.
		Activity security = follow(main);
		click(security, R.id.security_password_btn);
		assertTrue(texts(security).contains("Change password"));
		return security;
	}

	@Test
	public void changingThePasswordInSettingsReturnsToLoginWhereTheNewOneWorks() throws Exception {
		Activity security = security();
		String phone = app.getUserInfo().getAlias();
		type(security, R.id.security_old_passwd_txt, "secret12");
		type(security, R.id.security_new_passwd_txt, "changed12");
		type(security, R.id.security_comfirm_passwd_txt, "changed12");
		click(security, R.id.share_btn);
		Activity login = follow(security);
		assertEquals(LoginActivity.class, login.getClass());
		// Returns to login after the server accepted the change.
		assertNull(server.lastQuery("user/modifyPassword.do"));
		// Every screen except the new login has been destroyed, so no screen of the old session is
		// left.
		for (ActivityController<? extends Activity> c : screens)
			assertTrue(c.get() == login || c.get().isDestroyed());
		// The login screen already shows the phone, so only the new password is typed.
		type(login, R.id.passwd_txt, "changed12");
		click(login, R.id.login_btn);
		assertEquals(MainActivity.class, follow(login).getClass());
		assertFalse(UserApi.login(app, phone, "secret12").isSuccess());
	}

	@Test
	public void changingThePasswordChecksTheFields() throws Exception {
		Activity security = security();
		assertEquals("Please enter your current password", click(security, R.id.share_btn));
		type(security, R.id.security_old_passwd_txt, "secret12");
		assertEquals("Please enter a new password", click(security, R.id.share_btn));
		type(security, R.id.security_new_passwd_txt, "changed12");
		assertEquals("Please confirm the new password", click(security, R.id.share_btn));
		// A mismatch and a six-character match both get this same refusal.
		String refused = "New passwords must match and have at least 7 characters";
		type(security, R.id.security_comfirm_passwd_txt, "changed13");
		assertEquals(refused, click(security, R.id.share_btn));
		type(security, R.id.security_new_passwd_txt, "short1");
		type(security, R.id.security_comfirm_passwd_txt, "short1");
		assertEquals(refused, click(security, R.id.share_btn));
		// No refused attempt changed the password on the server.
		assertTrue(UserApi.login(app, app.getUserInfo().getAlias(), "secret12").isSuccess());
	}

	@Test
	public void loggingOutEndsTheSessionClearsThePasswordAndCookieAndOpensLogin() throws Exception {
		Activity main = main();
		String cookie = app.getCookie();
		click(main, R.id.tab_settings);
		click(main, R.id.settings_logout_btn);
		assertEquals(LoginActivity.class, follow(main).getClass());
		// Logout destroys main, not only hides it.
		assertTrue(main.isDestroyed());
		assertEquals("", app.getCookie());
		// The stored user's memo is null after logout.
		assertEquals(null, app.getPreferences().loadUser().getMemo());
		app.setCookie(cookie);
		// Restoring the old cookie shows that the server, and not only the app, ended that
		// session.
		assertTrue(UserApi.checkSession(app).isSessionExpired());
	}

	@Test
	public void aSecondBackWithinTwoSecondsFinishesEveryOpenScreen() throws Exception {
		Activity main = main();
		// A login screen opened over main with is_login false; back on it has to exit the whole
		// app, main included.
		Intent relogin = new Intent().putExtra("is_login", false);
		Activity login = open(LoginActivity.class, relogin);
		back(login);
		// The first back only warns. No clock is advanced before the second, which therefore comes
		// within two seconds.
		assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		back(login);
		assertTrue(login.isFinishing() && main.isFinishing());
		closeFinished();
		// With every screen destroyed, the application reports it is no longer initialized.
		assertFalse(app.isInitialized());
	}

	@Test
	public void changedContactsAreUploadedFromMainAndTheBackendMakesFriendsOfThem() throws Exception {
		User bob = new User("Bob", "男");
		// signIn has already uploaded a phonebook with one unrelated number, so Bob is not yet a
		// friend.
		Activity main = main(newPhone());
		String me = me();
		assertFalse(friendsOf(bob).contains(me));
		setContacts("Bob", bob.phone);
		// The last controller is main, opened by follow. Taking it through pause, stop, restart
		// and resume makes it read the changed phonebook when it comes back.
		screens.get(screens.size() - 1).pause().stop().restart().resume();
		waitFor(() -> friendsOf(bob).contains(me));
		click(main, R.id.tab_myfriends);
		// Once the upload and the pairing are done, the friends tab lists Bob.
		waitFor(() -> texts(main).contains("Bob"));
	}
}
