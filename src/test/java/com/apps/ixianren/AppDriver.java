/*
 * Shared harness for the Robolectric tests. It starts the backend once per JVM, points the app at
 * it through the backend.url system property, and gives tests ways to create accounts, fill the
 * phone's contacts, drive screens and wait for work. Accounts come from the app's own UserApi,
 * which leaves the session in the app, or from User, which calls the endpoints over HTTP with its
 * own cookie. The waiting helpers alternate between draining the main looper and sleeping, because
 * the app's network calls answer on real threads and post their results back to the looper.
 */
package com.apps.ixianren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.ContactsResult;
import com.mitaro.apps.net.UserApi;
import com.mitaro.helper.CommonUtils;
import com.mitaro.helper.HashUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/**
 * Drives the app under Robolectric against the backend replacement, started in this JVM before
 * the first application of a test class that extends this one is created.
 */
public abstract class AppDriver {
	/**
	 * Started with port 0; the port it listens on is read back through port() wherever a URL is
	 * built. Being static, one server serves every test class in the JVM.
	 */
	public static final BackendServer server = BackendServer.start(0);

	@BeforeClass
	public static void pointTheAppAtTheBackend() {
		// @BeforeClass runs before Robolectric creates the application for the class's first test,
		// so the app finds this URL when it starts. The /xr/ prefix is the same one User.call puts
		// before each endpoint.
		System.setProperty("backend.url", "http://127.0.0.1:" + server.port() + "/xr/");
	}

	/**
	 * Counter for newPhone; static, so numbers never repeat within the JVM's run.
	 */
	private static int phones = 10000000;

	/** The phone's media scanner, which the system asks about a camera's output file. */
	@Before
	public void mediaScanner() {
		// Registers ContactsProvider under the media authority before each test, so a camera's
		// file is answered by its call method.
		Robolectric.setupContentProvider(ContactsProvider.class, MediaStore.AUTHORITY);
	}

	/** A phone number that no account of this backend has used. */
	public static synchronized String newPhone() {
		// The first call gives 13910000000, the next 13910000001. synchronized, so concurrent
		// callers never get the same number.
		return "139" + phones++;
	}

	/** Registers an account through the app's own API; the app keeps its session. */
	public static void register(Context app, String phone, String password) {
		UserApi.sendSms(app, phone);
		// Uses the code the backend recorded for the SMS just sent.
		UserApi.register(app, phone, password, server.lastSmsCode(phone));
	}

	/**
	 * Signs the app's own user up with a complete profile, as after registering and completing it
	 * on its screens, with the given numbers in the phone's contacts, uploaded. Returns the phone.
	 */
	public static String signIn(Context app, String nick, String gender, String... contactPhones) {
		// Each number doubles as the contact's name: numbers a and b give the pairs a, a, b, b.
		String[] contacts = new String[contactPhones.length * 2];
		for (int i = 0; i < contactPhones.length; i++)
			contacts[2 * i] = contacts[2 * i + 1] = contactPhones[i];
		setContacts(contacts);
		String phone = newPhone();
		register(app, phone, "secret12");
		UserApi.completeRegisterInfo(app, nick, "175", "19900101", gender, "n");
		// Reads the contacts back as the app sees them; no upload is sent when the app computes no
		// contacts hash.
		ContactsResult book = CommonUtils.getContacts(app).getContactsResult();
		if (book.getContactsHash() != null)
			UserApi.uploadPhonebook(app, book.getContactsHash(), book.getPhonesHash());
		return phone;
	}

	/** The phone's contacts: pairs of name and number. */
	public static void setContacts(String... namesAndNumbers) {
		// Clears both lists, including what the app inserted in an earlier test, because they are
		// static.
		ContactsProvider.contacts.clear();
		ContactsProvider.inserted.clear();
		for (int i = 0; i < namesAndNumbers.length; i += 2)
			ContactsProvider.contacts.add(new String[] {namesAndNumbers[i], namesAndNumbers[i + 1]});
		// Robolectric creates a provider instance for the contacts authority, and it reads the
		// static lists just filled.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	/** Another user of the backend, who acts through its endpoints directly. */
	public static final class User {
		public final String phone;
		public final String id;
		/**
		 * The session cookie from the latest reply that set one; it is sent with every later call.
		 */
		private String cookie;

		/** Registers, completes the profile and uploads a phonebook with the given numbers. */
		public User(String nick, String gender, String... contactPhones) {
			phone = newPhone();
			call("sms/sendSms.do", "phone", phone);
			// register.do answers with data.userId, and the cookie it sets makes the next calls
			// act as this user.
			id = call("register.do", "username", phone, "password", "secret12", "randomCode", server.lastSmsCode(phone))
					.optJSONObject("data").optString("userId");
			call("user/completeRegisterInfo.do", "nick", nick, "height", "170", "birthday", "19900101", "gender", gender,
					"marriage", "n");
			StringBuilder book = new StringBuilder();
			// Each entry is the SHA-256 hex of the number, a comma and the number, with entries
			// joined by semicolons: numbers a and b give H(a),a;H(b),b. phonesHash is the hash of
			// that whole string.
			for (String contact : contactPhones)
				book.append(book.length() > 0 ? ";" : "").append(HashUtils.sha256Hex(contact)).append(",").append(contact);
			call("phonebook/uploadPhonebook.do", "contactsHash", book.toString(), "phonesHash",
					HashUtils.sha256Hex(book.toString()));
		}

		/** Calls an endpoint with pairs of parameter name and value; fails unless it answers code 0. */
		public JSONObject call(String path, String... params) {
			try {
				StringBuilder query = new StringBuilder();
				for (int i = 0; i < params.length; i += 2)
					query.append(i > 0 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
				HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/xr/"
						+ path + "?" + query).openConnection();
				// Until the first cookie arrives, no Cookie header is sent.
				if (cookie != null)
					connection.setRequestProperty("Cookie", cookie);
				// getInputStream throws IOException on an HTTP error status, which the catch below
				// turns into an AssertionError.
				JSONObject reply = new JSONObject(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
				if (connection.getHeaderField("Set-Cookie") != null)
					cookie = connection.getHeaderField("Set-Cookie").split(";")[0];
				// optInt gives 0 when code is missing, so a reply without a code passes.
				if (reply.optInt("code") != 0)
					throw new AssertionError(path + ": " + reply);
				return reply;
			} catch (IOException | JSONException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper until done holds: the app's tasks answer on real threads. */
	public static void waitFor(BooleanSupplier done) {
		// Fifteen seconds of wall time, not looper time, because the awaited work runs on real
		// threads.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			// idle runs the tasks already due without moving the clock; the 10 ms sleep gives
			// background threads time to post their answers.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void idleFor(long millis) {
		// Advances the looper clock by millis and runs everything due within it, such as delayed
		// posts. Unlike waitFor, it does not wait for other threads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The screen that activity started, created and resumed; null when it started none. */
	public static Activity next(Activity activity) throws ClassNotFoundException {
		// Consumes the intent. Unlike AccountTest's follow, it neither waits, keeps the controller
		// nor closes finished screens.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent == null)
			return null;
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Types into a text field of the screen, replacing what it held. */
	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** The text of a view of the screen; null when the screen has no such view. */
	public static String text(Activity screen, int id) {
		TextView view = (TextView) screen.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	/** The texts a user sees on the screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	/** Whether a row the list shows has, in its image view of that id, a loaded picture, not one of the app's own. */
	public static boolean rowShowsPicture(ListView list, int imageId) {
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView image = list.getChildAt(i).findViewById(imageId);
			// getCreatedFromResId is -1 for a drawable that was not built from a resource, which
			// separates a loaded picture from the app's own images.
			if (image != null && image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == -1)
				return true;
		}
		return false;
	}

	private static void collect(View view, List<String> texts) {
		// isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
		// as a whole.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	/** The body of a page the backend serves; fails unless it answers 200 with the given type. */
	public static String fetch(String url, String type) throws IOException {
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		// The content type may carry a charset after the type, hence startsWith.
		if (page.getResponseCode() != 200 || !page.getContentType().startsWith(type))
			throw new AssertionError(url + ": " + page.getResponseCode() + " " + page.getContentType());
		return new String(page.getInputStream().readAllBytes(), "UTF-8");
	}

	/** Uploads an image as the app's user to an upload URL of UserApi, as the app's uploader sends it. */
	public static void upload(BaseApplication app, String url, byte[] image) throws IOException {
		HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
		post.setDoOutput(true);
		post.setRequestProperty("Cookie", app.getCookie());
		// A single part named image with boundary b: the opening delimiter, the part headers, a
		// blank line, the bytes, and then the closing --b--.
		post.setRequestProperty("Content-Type", "multipart/form-data;boundary=b");
		post.getOutputStream().write("--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.jpg\"\r\n\r\n".getBytes());
		post.getOutputStream().write(image);
		post.getOutputStream().write("\r\n--b--\r\n".getBytes());
		// Reading the response code sends the request and waits for the answer.
		if (post.getResponseCode() != 200)
			throw new AssertionError(url + ": " + post.getResponseCode());
	}

	/** A small JPEG image, as a camera or the gallery gives one. */
	public static byte[] jpeg() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 200 by 200 pixels compressed at quality 90.
		Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Waits until the tasks the app has started so far have answered: they run one after another. */
	public static void settle() {
		// A one-element array lets the anonymous task set a flag the lambda reads, since captured
		// locals must be effectively final.
		boolean[] done = new boolean[1];
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... none) {
				return null;
			}

			@Override
			protected void onPostExecute(Void none) {
				done[0] = true;
			}
		}.execute();
		waitFor(() -> done[0]);
	}
}
