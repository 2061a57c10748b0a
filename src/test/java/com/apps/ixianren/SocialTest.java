/*
 * Drives the social screens end to end under Robolectric against a backend that each test seeds
 * itself through User calls and raw HTTP uploads. A test creates people and their contact links,
 * signs the app in with signIn, reaches the main screen through openMain, then clicks tabs, pulls
 * lists, swipes cards and follows started activities with the private helpers. It asserts on
 * visible texts, list counts, toasts and the messages the backend stores. Failed loads are
 * produced either by clearing the shadowed active network or by pointing the backend.url property
 * at an unserved local port, and both are put back once the pull has settled. The shared app field
 * is the application every activity here runs in.
 */
package com.apps.ixianren;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Browser;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.ixianren.adapter.InteractionListAdapter;
import com.apps.ixianren.adapter.MessageListAdapter;
import com.apps.ixianren.adapter.TqiListAdapter;
import com.apps.ixianren.views.CardsView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.Message;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.net.base.BaseHttpClient;
import com.mitaro.helper.HashUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialTest extends AppDriver {
	/**
	 * Cast so the tests can reach getUserInfo, readUserFile and saveUserFile, and take the
	 * connectivity service whose shadow pullOffline and the profile test switch off and on.
	 */
	private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

	/** The main screen, reached from the launcher with the user signed in; its pages still loading. */
	private static MainActivity openMain() throws Exception {
		// setup() runs the splash through create, start and resume, so any navigation it schedules
		// is queued from here on.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Each check first calls idleFor(100), so the splash's queued work gets a chance to run
		// before the next peek; peek leaves the started intent in place for next to consume.
		waitFor(() -> {
			idleFor(100);
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		// The cast fails the test outright if the splash went to any screen other than the main
		// one.
		return (MainActivity) next(splash);
	}

	/** A finger down at (x, y), moved by (dx, dy) and lifted. */
	private static void touch(View v, int x, int y, int dx, int dy) {
		// All four events share the down time t so the view reads them as one gesture, and their
		// event times step by 10 ms.
		long t = SystemClock.uptimeMillis();
		// Example: touch(v, 50, 50, 300, 0) goes down at (50, 50), moves to (200, 50) and (350,
		// 50), and lifts at (350, 50); zero deltas make a tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** Pulls a pull-to-refresh view down (d > 0) or up (d < 0). */
	private static void pull(View v, int d) {
		// Starts at the view's centre, so on a view 1000 px high, pull(v, 100) drags from y 500 to
		// 600 and pull(v, -100) from 500 to 400.
		touch(v, v.getWidth() / 2, v.getHeight() / 2, 0, d);
	}

	/** The list on the screen whose rows come from an adapter of this class. */
	private static ListView list(View v, Class<?> adapter) {
		// Lists inside a pull-to-refresh view have their adapter wrapped in a
		// HeaderViewListAdapter, so the match unwraps it; a ListView whose adapter isn't wrapped
		// is never returned.
		if (v instanceof ListView && ((ListView) v).getAdapter() instanceof HeaderViewListAdapter
				&& adapter.isInstance(((HeaderViewListAdapter) ((ListView) v).getAdapter()).getWrappedAdapter()))
			return (ListView) v;
		// Depth-first over children in order, so when two lists on screen use the same adapter
		// class the first one in tree order wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = list(((ViewGroup) v).getChildAt(i), adapter);
			if (l != null)
				return l;
		}
		// Callers use the result directly, so a list that isn't on screen yet surfaces as a
		// NullPointerException in the test.
		return null;
	}

	/** Pulls while the phone is offline, until the failed load is reported, then goes online again. */
	private void pullOffline(View v, int d) {
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the exact previous network, rather than a new one, is restored after the failed
		// pull.
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network the app sees the phone as offline for the whole pull.
		shadowOf(network).setActiveNetworkInfo(null);
		pull(v, d);
		// Settling before going online keeps the failure from being retried against a working
		// network and passing by accident.
		settle();
		shadowOf(network).setActiveNetworkInfo(online);
	}

	/** Pulls while the backend can't be reached, until the failed load is reported. */
	private static void pullUnreachable(View v, int d) {
		// The previous value is saved so the finally block can put the real backend back.
		String url = System.getProperty("backend.url");
		// A loopback address the backend doesn't serve, so connections fail fast instead of timing
		// out.
		System.setProperty("backend.url", "http://127.0.0.1:1/xr/");
		// The client is reinitialised after every change of the property, here and again in the
		// finally block.
		BaseHttpClient.init();
		try {
			pull(v, d);
			settle();
		} finally {
			// In finally so a failing pull or settle still leaves later steps and tests on the
			// working backend.
			System.setProperty("backend.url", url);
			BaseHttpClient.init();
		}
	}

	private static void scrollToEnd(ListView list) {
		// getCount() includes header and footer rows, so this selects the very last row, from
		// where an upward pull means load more.
		list.setSelection(list.getCount() - 1);
		idleFor(100);
	}

	/** The profile that activity opened, once loaded and settled (its scroll back to the top done). */
	private static UserProfileActivity profile(Activity from) throws Exception {
		// next returns the activity the given one started; the cast fails if it wasn't a profile.
		UserProfileActivity p = (UserProfileActivity) next(from);
		// userProfile being set marks the profile data as loaded.
		waitFor(() -> p.userProfile != null);
		// The extra half second lets the layout finish before its pending scroll is applied below.
		idleFor(500);
		((PullToRefreshBase<?>) p.findViewById(R.id.user_profile_scrollview)).getRefreshableView().computeScroll();
		return p;
	}

	/** The profile a tap on the top matchmaking card opens. */
	private static UserProfileActivity cardProfile(MainActivity main) throws Exception {
		// Cards appear only on this tab, so the click is needed before looking them up.
		main.findViewById(R.id.tab_predestination).performClick();
		CardsView cards = (CardsView) main.findViewById(R.id.cards_view);
		waitFor(() -> cards.getChildCount() > 0);
		// The last child is the topmost card; a zero-move touch at (50, 50) is a tap on it.
		touch(cards.getChildAt(cards.getChildCount() - 1), 50, 50, 0, 0);
		return profile(main);
	}

	private static String nick(CardsView cards) {
		// Always reads the top card, which is the last child of the stack.
		return ((TextView) cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.card_nickname)).getText().toString();
	}

	/** Writes the text into the recommend list and submits it; returns the toast it brought. */
	private static String submit(Activity recommend, String text) {
		((EditText) recommend.findViewById(R.id.recommend_list_commit_txt)).setText(text);
		// The toast is read right after the click, so it has to be shown synchronously by the
		// validation or the submit.
		recommend.findViewById(R.id.recommend_list_commit_btn).performClick();
		// String.valueOf turns a missing toast into "null", so a failed assertion still shows a
		// readable value.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	private static boolean phoneShown(Activity p) {
		// isShown is false when the view or any ancestor is hidden, so a hidden parent section
		// also counts as a masked phone.
		return p.findViewById(R.id.user_info_phonenum).isShown();
	}

	/** The messages the backend holds for that user, newest first. */
	private static JSONArray messages(User u) throws Exception {
		// Runs as that user against the backend; the same response's data also carries likeUsers,
		// read in the reject test.
		return u.call("message/queryMessage.do", "optType", "d").getJSONObject("data").getJSONArray("messages");
	}

	/** Uploads a photo ("UserImage") or the header image ("UserHeaderImage") of that user. */
	private static void upload(User u, String kind) throws Exception {
		// Signs in over plain HttpURLConnection to the server the app talks to, sending the
		// password hashed with HashUtils.sha256Hex.
		String base = "http://127.0.0.1:" + server.port() + "/xr/";
		HttpURLConnection c = (HttpURLConnection) new URL(base + "login.do?username=" + u.phone + "&password="
				+ HashUtils.sha256Hex("secret12")).openConnection();
		// getHeaderField sends the login request; only the name=value pair before the first ';' is
		// kept as the session cookie, and a login without a cookie fails here with a
		// NullPointerException.
		String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
		c = (HttpURLConnection) new URL(base + "image/upload" + kind + ".do").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Cookie", cookie);
		// The body is written by hand with CRLF lines: one part named image with filename a.jpg
		// and the four bytes JPEG as content, closed by --B--.
		c.setRequestProperty("Content-Type", "multipart/form-data;boundary=B");
		c.getOutputStream().write(("--B\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.jpg\"\r\n\r\n"
				+ "JPEG\r\n--B--\r\n").getBytes());
		// getResponseCode sends the upload and waits for the answer; anything but 200 fails the
		// test.
		assertEquals(200, c.getResponseCode());
	}

	@Test
	public void friendsNewsRefreshesLoadsMoreAndOpensProfilesAndTheFriendsList() throws Exception {
		// Twelve friends: the first eleven get a tag each, and the twelfth is kept for a question
		// so their news rows differ in kind.
		User asker = new User("Asker", "男");
		User[] friends = new User[12];
		String[] phones = new String[12];
		for (int i = 0; i < 12; i++) {
			friends[i] = new User("F" + i, "女");
			phones[i] = friends[i].phone;
		}
		for (int i = 0; i < 11; i++)
			asker.call("tag/addTag.do", "userId", friends[i].id, "tagTitle", "Kind" + i);
		// The twelve phones are passed to signIn along with the name and gender.
		signIn(app, "Me", "男", phones);
		MainActivity main = openMain();
		main.findViewById(R.id.tab_xianren).performClick();
		ListView feed = list(main.getWindow().getDecorView(), TqiListAdapter.class);
		// Kind10 is the tag added last, so waiting for it means the first page has arrived.
		waitFor(() -> texts(main).contains("Kind10"));
		settle();
		// The pull header, the new friends row and the 10 newest of 11 friends' news.
		assertEquals(12, feed.getCount());
		// The strip in the new friends row holds one child per friend shown, here 10.
		assertEquals(10, ((ViewGroup) ((ViewGroup) feed.findViewById(R.id.fiv_scrollview)).getChildAt(0)).getChildCount());

		String q = asker.call("question/addQuestion.do", "questionUserId", friends[11].id, "questionTitle", "Tea or coffee?")
				.getJSONObject("data").getString("questionId");
		asker.call("questionAnswer/addQuestionAnswer.do", "questionId", q, "answerContent", "Tea");
		upload(asker, "UserHeaderImage");
		// The parent is the pull-to-refresh wrapper; a positive drag asks for the newest news.
		pull((View) feed.getParent(), 100);
		waitFor(() -> texts(main).contains("Tea or coffee?"));
		// The answer shows its answerer's picture; the friend asked has none.
		waitFor(() -> rowShowsPicture(feed, R.id.tqi_answer_lable));
		// One row more than before, 12 + 1, for the question and its answer.
		assertEquals(13, feed.getCount());
		// The new question sits above the older tag news.
		assertTrue(texts(main).indexOf("Tea or coffee?") < texts(main).indexOf("Kind10"));

		scrollToEnd(feed);
		// Load more fails first with the backend unreachable and then offline; each failure must
		// leave the list ready for another pull.
		pullUnreachable((View) feed.getParent(), -100);
		pullOffline((View) feed.getParent(), -100);
		pull((View) feed.getParent(), -100);
		// 13 + 1 = 14: the third pull brings the one remaining item of 11 tags + 1 question beyond
		// the first page.
		waitFor(() -> feed.getCount() == 14);
		scrollToEnd(feed);
		// Kind0 is the oldest tag, only on the second page.
		assertTrue(texts(main).contains("Kind0"));

		// Position 2, after the pull header and the new friends row, is the newest news, which is
		// about friends[11].
		shadowOf(feed).performItemClick(2);
		assertEquals(friends[11].id, shadowOf(main).getNextStartedActivity().getStringExtra("userId"));
		// Position 1 is the new friends row, which opens the friends list.
		shadowOf(feed).performItemClick(1);
		Activity list = next(main);
		waitFor(() -> texts(list).contains("F0"));
		assertEquals("New friends", texts(list).get(0));

		// Opened again, the news kept from the last page gives way to the first page.
		MainActivity again = openMain();
		ListView news = list(again.getWindow().getDecorView(), TqiListAdapter.class);
		settle();
		// 12 again: header, new friends row and the first page of 10, not the 13 rows left after
		// load more.
		assertEquals(12, news.getCount());
	}

	@Test
	public void cardsShowFriendsOfFriendsOfTheChosenGenderUntilTheInviteFooter() throws Exception {
		User hub = new User("Hub", "男");
		User[] women = new User[4];
		for (int i = 0; i < 4; i++)
			women[i] = new User("W" + i, "女", hub.phone);
		new User("Max", "男", hub.phone);
		new User("Stranger", "女");
		signIn(app, "Me", "男", hub.phone);
		MainActivity main = openMain();
		main.findViewById(R.id.tab_predestination).performClick();
		CardsView cards = (CardsView) main.findViewById(R.id.cards_view);
		// The stack shows three cards at a time.
		waitFor(() -> cards.getChildCount() == 3);
		assertEquals("W3", nick(cards));

		// A 300 px drag to the right on the top card swipes it away.
		touch(cards.getChildAt(2), 50, 50, 300, 0);
		idleFor(500);
		// The fourth woman takes the swiped card's place.
		assertEquals(3, cards.getChildCount());
		assertEquals("W2", nick(cards));
		touch(cards.getChildAt(2), 50, 50, 0, 0);
		// The tap on the new top card opens W2's profile.
		assertEquals(women[2].id, shadowOf(main).getNextStartedActivity().getStringExtra("userId"));
		// The next card swiped while the one before still flies off goes too.
		View next = cards.getChildAt(1);
		touch(cards.getChildAt(2), 50, 50, 300, 0);
		touch(next, 50, 50, 300, 0);
		idleFor(500);
		// Two swipes in a row move the top from W2 past W1 to W0.
		assertEquals("W0", nick(cards));

		// The gender button switches the stack to men, where Max is the only one.
		main.findViewById(R.id.sex_button).performClick();
		waitFor(() -> cards.getChildCount() == 1);
		assertEquals("Max", nick(cards));
		// Switching back reloads the women's stack from its start.
		main.findViewById(R.id.sex_button).performClick();
		waitFor(() -> cards.getChildCount() == 3);
		assertFalse(main.findViewById(R.id.invite_friends_c).isShown());
		// Four women and Max; the stranger is no friend of a friend.
		for (int i = 0; i < 5; i++) {
			touch(cards.getChildAt(cards.getChildCount() - 1), 50, 50, -300, 0);
			idleFor(500);
		}
		assertEquals(0, cards.getChildCount());
		// The invite footer appears only once no card is left.
		assertTrue(main.findViewById(R.id.invite_friends_c).isShown());
	}

	@Test
	public void cardsSwipedQuicklyAtAPagesEndBringTheNextPageOnce() throws Exception {
		User hub = new User("Hub", "男");
		// Twelve women, all linked through hub, so the cards span more than one page.
		for (int i = 0; i < 12; i++)
			new User("W" + i, "女", hub.phone);
		signIn(app, "Me", "男", hub.phone);
		MainActivity main = openMain();
		main.findViewById(R.id.tab_predestination).performClick();
		CardsView cards = (CardsView) main.findViewById(R.id.cards_view);
		waitFor(() -> cards.getChildCount() == 3);
		// Collects each top card's nickname to check afterwards that no one is dealt twice.
		List<String> seen = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			seen.add(nick(cards));
			touch(cards.getChildAt(2), 50, 50, -300, 0);
			idleFor(500);
		}
		// The first page's last cards: each swipe asks for the next page, the second before it has come.
		touch(cards.getChildAt(2), 50, 50, -300, 0);
		// Sent before settle, so the page request from the first swipe is still pending when the
		// second asks again.
		touch(cards.getChildAt(1), 50, 50, -300, 0);
		settle();
		idleFor(500);
		// Bounded at 8 so a stack that keeps refilling can't loop forever; it stops early once the
		// stack is empty.
		for (int i = 0; i < 8 && cards.getChildCount() > 0; i++) {
			seen.add(nick(cards));
			touch(cards.getChildAt(cards.getChildCount() - 1), 50, 50, -300, 0);
			idleFor(500);
		}
		assertEquals(0, cards.getChildCount());
		// A duplicate nickname makes the set smaller than the list, which is the sign that a page
		// was added twice.
		assertEquals(seen.size(), new HashSet<>(seen).size());
	}

	@Test
	public void myFriendsTabRefreshesAndOpensAProfileAndThatPersonsFriends() throws Exception {
		User gus = new User("Gus", "男");
		// Fay is created with Gus's phone, and Me signs in with Fay's phone.
		User fay = new User("Fay", "女", gus.phone);
		// signIn returns Me's phone, used below as Newt's contact.
		String phone = signIn(app, "Me", "男", fay.phone);
		MainActivity main = openMain();
		main.findViewById(R.id.tab_myfriends).performClick();
		PullToRefreshListView view = (PullToRefreshListView) main.findViewById(R.id.friends_listview);
		ListView list = view.getRefreshableView();
		// 2 rows: the pull header and Fay.
		waitFor(() -> list.getCount() == 2);
		// Newt, created with Me's phone, appears only after the refresh below.
		new User("Newt", "男", phone);
		pull(view, 100);
		waitFor(() -> texts(main).contains("Newt"));
		assertEquals(3, list.getCount());

		// Position 1 is the first friend after the header, Fay.
		shadowOf(list).performItemClick(1);
		UserProfileActivity p = profile(main);
		assertEquals("Fay", texts(p).get(0));
		p.findViewById(R.id.user_profile_friends_imageview).performClick();
		Activity circle = next(p);
		// Fay's circle holds both Gus and Me.
		assertTrue(texts(circle).containsAll(asList("Gus", "Me")));
	}

	@Test
	public void interactionsListTagsAndQuestionsNewestFirstByPageAndOpenAnswers() throws Exception {
		User asker = new User("Asker", "男");
		signIn(app, "Me", "男", asker.phone);
		String me = app.getUserInfo().getUserId();
		asker.call("tag/addTag.do", "userId", me, "tagTitle", "Kind");
		JSONObject q40 = null;
		// 41 questions Q0 to Q40; the last response is kept so Q40 can be answered later.
		for (int i = 0; i < 41; i++)
			q40 = asker.call("question/addQuestion.do", "questionUserId", me, "questionTitle", "Q" + i).getJSONObject("data");
		MainActivity main = openMain();
		main.findViewById(R.id.tab_infocenter).performClick();
		// Lets the tab switch lay out its list before it is looked up.
		idleFor(100);
		ListView list = list(main.getWindow().getDecorView(), InteractionListAdapter.class);
		waitFor(() -> texts(main).contains("Q40"));
		// 21 rows: the header and a first page of 20 items.
		assertEquals(21, list.getCount());
		settle();
		asker.call("question/addQuestion.do", "questionUserId", me, "questionTitle", "Q41");
		pull((View) list.getParent(), 100);
		waitFor(() -> texts(main).contains("Q41"));
		assertEquals(22, list.getCount());
		// The refreshed question Q41 lands above Q40.
		assertTrue(texts(main).indexOf("Q41") < texts(main).indexOf("Q40"));
		// An answer moves Q40 to the top, and only there.
		asker.call("questionAnswer/addQuestionAnswer.do", "questionId", q40.getString("questionId"), "answerContent", "Tea");
		pull((View) list.getParent(), 100);
		waitFor(() -> texts(main).contains("Tea"));
		// Still 22: Q40 moves to the top instead of being added again.
		assertEquals(22, list.getCount());

		scrollToEnd(list);
		pullUnreachable((View) list.getParent(), -100);
		pull((View) list.getParent(), -100);
		// 22 + 20 = 42 after the second page.
		waitFor(() -> list.getCount() == 42);
		scrollToEnd(list);
		pull((View) list.getParent(), -100);
		// 44 matches the header, 42 questions and one row for the tag.
		waitFor(() -> list.getCount() == 44);
		scrollToEnd(list);
		assertTrue(texts(main).containsAll(asList("Q0", "1 new tags", "Kind")));

		// Position 1 is the top row, Q40 after its answer, and opens its answers.
		shadowOf(list).performItemClick(1);
		Activity answers = next(main);
		waitFor(() -> texts(answers).contains("Q40"));
	}

	@Test
	public void interactionsPulledIntoAnEmptyListShowTheNewOnes() throws Exception {
		User asker = new User("Asker", "男");
		signIn(app, "Me", "男", asker.phone);
		MainActivity main = openMain();
		main.findViewById(R.id.tab_infocenter).performClick();
		idleFor(100);
		ListView list = list(main.getWindow().getDecorView(), InteractionListAdapter.class);
		// The first load settles with nothing in the list before the question is added.
		settle();
		asker.call("question/addQuestion.do", "questionUserId", app.getUserInfo().getUserId(), "questionTitle", "Q0");
		pull((View) list.getParent(), 100);
		waitFor(() -> texts(main).contains("Q0"));
	}

	@Test
	public void messagesShowLikesAndAnIntroductionHelpedOnce() throws Exception {
		User hub = new User("Hub", "男");
		User xia = new User("Xia", "女", hub.phone);
		User sam = new User("Sam", "男");
		User amy = new User("Amy", "女");
		signIn(app, "Me", "男", hub.phone, sam.phone, amy.phone);
		// Liked before Xia, so listed after her; only she has a picture.
		for (int i = 0; i < 12; i++)
			assertTrue(ServerApi.inviteFriend(app, hub.id, new User("L" + i, "女", hub.phone).id, "Hi").isSuccess());
		// Only Xia gets a picture, so any picture seen in a row must be hers.
		upload(xia, "UserHeaderImage");
		assertTrue(ServerApi.inviteFriend(app, hub.id, xia.id, "Hi").isSuccess());
		// Sam asks Me, as middle user, to introduce him to Amy.
		sam.call("message/inviteFriend.do", "middleUserId", app.getUserInfo().getUserId(), "aimUserId", amy.id,
				"sendMessage", "Please introduce me");
		MainActivity main = openMain();
		main.findViewById(R.id.tab_infocenter).performClick();
		main.findViewById(R.id.tab_message).performClick();
		idleFor(100);
		ListView list = list(main.getWindow().getDecorView(), MessageListAdapter.class);
		waitFor(() -> texts(main).contains("Please introduce me"));
		// 3 rows: the header, the likes row and Sam's request.
		assertEquals(3, list.getCount());
		settle();
		assertTrue(texts(main).containsAll(asList("Sam", "Please introduce me", "Amy", "Introduce")));

		View help = list.findViewById(R.id.help_pull_btn);
		assertTrue(help.isEnabled());
		help.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With the recommendation still empty, commit must keep the dialog open.
		dialog.findViewById(R.id.commit_btn).performClick();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.recommendation)).setText("Sam, meet Amy");
		dialog.findViewById(R.id.commit_btn).performClick();
		// The toast Done marks the introduction as sent.
		waitFor(() -> "Done".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		idleFor(100);
		assertTrue(texts(main).contains("Introduced"));
		// Looked up again because the row's views may be rebuilt after the change.
		assertFalse(list.findViewById(R.id.help_pull_btn).isEnabled());
		for (User u : new User[] {sam, amy}) {
			// The newest message for both Sam and Amy is the introduction, of type 2.
			JSONObject m = messages(u).getJSONObject(0);
			assertEquals(2, m.getInt("type"));
			assertEquals("Sam, meet Amy", m.getString("middleMessage"));
		}
		amy.call("message/inviteFriend.do", "middleUserId", app.getUserInfo().getUserId(), "aimUserId", sam.id,
				"sendMessage", "Me too");
		pull((View) list.getParent(), 100);
		waitFor(() -> texts(main).contains("Me too"));
		// Amy's later request lands above Sam's.
		assertTrue(texts(main).indexOf("Me too") < texts(main).indexOf("Please introduce me"));

		// Position 1 is the likes row, which opens the favorites list.
		shadowOf(list).performItemClick(1);
		Activity favorites = next(main);
		// Xia was liked last, so her row comes first; index 0 is read as another text above the
		// rows.
		assertEquals("Xia", texts(favorites).get(1));
		ImageView state = (ImageView) favorites.findViewById(R.id.like_state);
		// The pending icon shows a like not yet answered.
		assertEquals(R.drawable.ico_pending, shadowOf(state.getDrawable()).getCreatedFromResId());
		ListView liked = ((PullToRefreshListView) favorites.findViewById(R.id.favorite_list)).getRefreshableView();
		// Position 1 is the first liked person after the header, Xia.
		shadowOf(liked).performItemClick(1);
		assertEquals(xia.id, shadowOf(favorites).getNextStartedActivity().getStringExtra("userId"));
		// Rows scrolled in take the place of Xia's and keep no picture of hers.
		waitFor(() -> rowShowsPicture(liked, R.id.friend_icon));
		// Scrolling by a full height pushes Xia's row out, so visible rows are reused views.
		liked.scrollListBy(liked.getHeight());
		assertFalse(rowShowsPicture(liked, R.id.friend_icon));
	}

	@Test
	public void messagesLoadMoreAgainAfterLoadsFailedOfflineOrUnanswered() throws Exception {
		User sam = new User("Sam", "男");
		User amy = new User("Amy", "女");
		signIn(app, "Me", "男", sam.phone, amy.phone);
		for (int i = 0; i < 21; i++)
			sam.call("message/inviteFriend.do", "middleUserId", app.getUserInfo().getUserId(), "aimUserId", amy.id,
					"sendMessage", "M" + i);
		MainActivity main = openMain();
		main.findViewById(R.id.tab_infocenter).performClick();
		main.findViewById(R.id.tab_message).performClick();
		idleFor(100);
		ListView list = list(main.getWindow().getDecorView(), MessageListAdapter.class);
		waitFor(() -> list.getCount() == 22);
		settle();
		scrollToEnd(list);
		pullUnreachable((View) list.getParent(), -100);
		pullOffline((View) list.getParent(), -100);
		pull((View) list.getParent(), -100);
		waitFor(() -> list.getCount() == 23);
		scrollToEnd(list);
		assertTrue(texts(main).contains("M0"));
	}

	@Test
	public void profileShowsAFriendReloadsAndOpensFromLinks() throws Exception {
		User gus = new User("Gus", "男");
		User fay = new User("Fay", "女", gus.phone);
		for (int i = 0; i < 4; i++)
			gus.call("question/addQuestion.do", "questionUserId", fay.id, "questionTitle", "Q" + i);
		gus.call("tag/addTag.do", "userId", fay.id, "tagTitle", "Kind");
		upload(fay, "UserHeaderImage");
		upload(fay, "UserImage");
		upload(fay, "UserImage");
		// Xi is a friend of Fay, not of Me; Yu is linked to no one.
		User xi = new User("Xi", "女", fay.phone);
		User yu = new User("Yu", "男");
		signIn(app, "Me", "男", fay.phone);
		MainActivity main = openMain();
		main.findViewById(R.id.tab_myfriends).performClick();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.friends_listview)).getRefreshableView();
		waitFor(() -> list.getCount() == 2);
		shadowOf(list).performItemClick(1);
		UserProfileActivity p = profile(main);
		assertTrue(texts(p).containsAll(asList("Fay", "36 years", "170 cm", fay.phone, "Friends circle",
				"Tags (1)", "Kind", "Questions (4)", "Q3", "Q2", "Q1")));
		assertFalse(texts(p).contains("Q0"));
		// One grid cell per uploaded photo.
		assertEquals(2, ((GridView) p.findViewById(R.id.images_item_gridview)).getAdapter().getCount());
		ImageView icon = (ImageView) p.findViewById(R.id.user_profile_icon);
		// The icon counts as loaded once its bitmap was decoded from a path.
		waitFor(() -> shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromPath() != null);

		gus.call("tag/addTag.do", "userId", fay.id, "tagTitle", "Funny");
		// Pulling the profile reloads it, picking up the second tag.
		pull(p.findViewById(R.id.user_profile_scrollview), 100);
		waitFor(() -> texts(p).contains("Tags (2)"));
		assertTrue(texts(p).contains("Funny"));

		// A friend's profile cached without a like state opens offline, and its buttons answer.
		JSONObject cached = new JSONObject(app.readUserFile("profile_" + fay.id));
		cached.getJSONObject("data").remove("likeState");
		app.saveUserFile("profile_" + fay.id, cached.toString());
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		// Built while offline, so the profile must come from the cached file.
		Activity offline = Robolectric.buildActivity(UserProfileActivity.class,
				new Intent(app, UserProfileActivity.class).putExtra("userId", fay.id)).setup().get();
		assertTrue(texts(offline).contains("Kind"));
		offline.findViewById(R.id.back_btn).performClick();
		// Back must still finish the activity even without a like state.
		assertTrue(offline.isFinishing());
		shadowOf(network).setActiveNetworkInfo(online);

		// A link opened from a browser carries the browser's id as an extra.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xianqiu://profile/details?userId=" + xi.id))
				.putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.browser");
		assertEquals(UserProfileActivity.class.getName(),
				app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		ActivityController<UserProfileActivity> linked = Robolectric.buildActivity(UserProfileActivity.class, link).setup();
		waitFor(() -> texts(linked.get()).contains("Xi"));
		// Xi's phone stays hidden as she hasn't liked Me back.
		assertFalse(phoneShown(linked.get()));
		assertTrue(texts(linked.get()).containsAll(asList("Hidden until you like each other",
				"Mutual friends")));
		// A second link arrives through newIntent to the same activity and must switch the profile
		// to Yu.
		linked.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("xianqiu://profile/details?userId=" + yu.id))
				.putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.browser"));
		waitFor(() -> texts(linked.get()).contains("Yu"));

		// Yu is removed from the backend before his profile is opened again.
		server.deregister(yu.id);
		Activity gone = Robolectric.buildActivity(UserProfileActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("xianqiu://profile/details?userId=" + yu.id))).setup().get();
		// The name still shows before the dialog about the removed user.
		waitFor(() -> texts(gone).contains("Yu"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("This user has left Xianqiu", shadowOf(dialog).getMessage());
		// Confirming the dialog closes the profile.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(100);
		assertTrue(gone.isFinishing());
	}

	@Test
	public void likingAsksAMutualFriendAndAMutualLikeOffersThePhoneForContacts() throws Exception {
		User hub = new User("Hub", "男");
		User xia = new User("Xia", "女", hub.phone);
		signIn(app, "Me", "男", hub.phone);
		MainActivity main = openMain();
		// Xia is the only woman linked through hub, so hers is the top card.
		UserProfileActivity p = cardProfile(main);
		assertFalse(phoneShown(p));
		p.findViewById(R.id.user_profile_accept_btn).performClick();
		// Peeked before next consumes it, so the result can later be routed back as for this
		// request.
		Intent opened = shadowOf(p).peekNextStartedActivity();
		Activity recommend = next(p);
		ListView list = (ListView) recommend.findViewById(R.id.recommend_listview);
		waitFor(() -> texts(recommend).contains("Hub"));
		// One mutual friend, Hub.
		assertEquals(1, list.getCount());
		assertTrue(texts(recommend).contains("These friends know you both and can introduce you."));
		// Chooses Hub before the text is submitted.
		shadowOf(list).performItemClick(0);
		submit(recommend, "Please introduce us");
		waitFor(recommend::isFinishing);
		assertEquals("Request sent", ShadowToast.getTextOfLatestToast());
		// The recommend screen's result is handed back by hand to the profile, which must then
		// mark its like button selected.
		shadowOf(p).receiveResult(opened, shadowOf(recommend).getResultCode(), shadowOf(recommend).getResultIntent());
		assertTrue(p.findViewById(R.id.user_profile_accept_btn).isSelected());
		JSONObject request = messages(hub).getJSONObject(0);
		// Hub's newest message is the request, of type 1, aimed at Xia.
		assertEquals(1, request.getInt("type"));
		assertEquals("Please introduce us", request.getString("sendMessage"));
		assertEquals(xia.id, request.getString("aimUserId"));

		// Xia likes Me back through Hub, which makes the like mutual.
		xia.call("message/inviteFriend.do", "middleUserId", hub.id, "aimUserId", app.getUserInfo().getUserId(),
				"sendMessage", "Me too");
		pull(p.findViewById(R.id.user_profile_scrollview), 100);
		waitFor(() -> texts(p).contains(xia.phone));
		assertTrue(phoneShown(p));
		// The dialog shown on a mutual like; confirming it saves the phone into contacts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(100);
		ContentValues number = ContactsProvider.inserted.get(ContactsProvider.inserted.size() - 1);
		// data1 of the last row inserted into ContactsProvider holds the phone.
		assertEquals(xia.phone, number.getAsString("data1"));
	}

	@Test
	public void askingForAnIntroductionNeedsATextAndAFriend() throws Exception {
		User hub = new User("Hub", "男");
		new User("Xia", "女", hub.phone);
		signIn(app, "Me", "男", hub.phone);
		UserProfileActivity p = cardProfile(openMain());
		p.findViewById(R.id.user_profile_accept_btn).performClick();
		Activity recommend = next(p);
		waitFor(() -> ((ListView) recommend.findViewById(R.id.recommend_listview)).getCount() == 1);
		// The empty text is checked before the friend choice.
		assertEquals("Please write something", submit(recommend, ""));
		assertEquals("Please choose a friend", submit(recommend, "Please introduce us"));
		assertFalse(recommend.isFinishing());
		// Neither failed submit reached hub.
		assertEquals(0, messages(hub).length());
	}

	@Test
	public void rejectingKeepsThePhoneMasked() throws Exception {
		User hub = new User("Hub", "男");
		User yan = new User("Yan", "女", hub.phone);
		signIn(app, "Me", "男", hub.phone);
		yan.call("message/inviteFriend.do", "middleUserId", hub.id, "aimUserId", app.getUserInfo().getUserId(),
				"sendMessage", "Hi");
		UserProfileActivity p = cardProfile(openMain());
		// Rejecting must select only the reject button and keep the phone masked.
		p.findViewById(R.id.user_profile_reject_btn).performClick();
		waitFor(() -> p.findViewById(R.id.user_profile_reject_btn).isSelected());
		assertFalse(p.findViewById(R.id.user_profile_accept_btn).isSelected());
		assertFalse(phoneShown(p));
		JSONObject liked = yan.call("message/queryMessage.do", "optType", "d").getJSONObject("data")
				.getJSONArray("likeUsers").getJSONObject(0);
		assertEquals("Me", liked.getString("nick"));
		// Yan sees Me in her likeUsers with likeState 1.
		assertEquals(1, liked.getInt("likeState"));
	}

	/** Opens the multi-select recommend list from the share button of the first friend's profile. */
	private static Activity recommendList(MainActivity main) throws Exception {
		main.findViewById(R.id.tab_myfriends).performClick();
		ListView friends = ((PullToRefreshListView) main.findViewById(R.id.friends_listview)).getRefreshableView();
		// More than the header row, so the first friend is there.
		waitFor(() -> friends.getCount() > 1);
		// Position 1 is the first friend after the header.
		shadowOf(friends).performItemClick(1);
		UserProfileActivity p = profile(main);
		p.findViewById(R.id.share_btn).performClick();
		// The share button opens a popup window; its invite button opens the recommend list.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.invite_recommend_btn).performClick();
		Activity recommend = next(p);
		// The list must hold at least one candidate before the test goes on.
		waitFor(() -> ((ListView) recommend.findViewById(R.id.recommend_listview)).getCount() > 0);
		idleFor(100);
		return recommend;
	}

	@Test
	public void recommendingAFriendReachesFriendsAndLaterRegisteredContacts() throws Exception {
		User fay = new User("Fay", "女");
		User gus = new User("Gus", "男");
		// A phone not registered yet, passed as one of Me's contacts.
		String newcomer = newPhone();
		signIn(app, "Me", "男", fay.phone, gus.phone, newcomer);
		Activity recommend = recommendList(openMain());
		ListView list = (ListView) recommend.findViewById(R.id.recommend_listview);
		// Gus, then the contact not yet registered; Fay herself and Gus's contact are left out.
		assertEquals(2, list.getCount());
		assertTrue(texts(recommend).containsAll(asList("Gus", "Phone: " + newcomer)));
		shadowOf(list).performItemClick(0);
		// Both rows are selected before the submit.
		shadowOf(list).performItemClick(1);
		submit(recommend, "You should meet Fay");
		waitFor(recommend::isFinishing);
		assertEquals("Request sent", ShadowToast.getTextOfLatestToast());
		JSONObject m = messages(gus).getJSONObject(0);
		// Gus's newest message is the recommendation, of type 3, sent for Fay.
		assertEquals(3, m.getInt("type"));
		assertEquals(fay.id, m.getString("sendUserId"));
		assertEquals("You should meet Fay", m.getString("middleMessage"));

		// Registers the newcomer's phone with the app.
		register(app, newcomer, "secret12");
		// Read through ServerApi on page 1; the message left for the phone shows up for the
		// newcomer.
		assertEquals("You should meet Fay", ((Message) ServerApi.queryMessages(app, 1, "").getMessages().getItems().get(0))
				.getMiddleMessage());
	}

	@Test
	public void recommendingNeedsATextAndAChoice() throws Exception {
		User fay = new User("Fay", "女");
		User gus = new User("Gus", "男");
		signIn(app, "Me", "男", fay.phone, gus.phone);
		Activity recommend = recommendList(openMain());
		assertEquals("Please write something", submit(recommend, ""));
		// With text present, an empty selection gives the second message.
		assertEquals("Please choose at least one friend", submit(recommend, "You should meet Fay"));
		assertFalse(recommend.isFinishing());
		// Neither failed submit reached Gus.
		assertEquals(0, messages(gus).length());
	}
}
