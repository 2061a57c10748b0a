package com.apps.ixianren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.mitaro.apps.net.UserApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/**
 * Drives the app under Robolectric against the backend replacement, started in this JVM before
 * the first application of a test class that extends this one is created.
 */
public abstract class AppDriver {
	public static final BackendServer server = BackendServer.start(0);

	@BeforeClass
	public static void pointTheAppAtTheBackend() {
		System.setProperty("backend.url", "http://127.0.0.1:" + server.port() + "/xr/");
	}

	private static int phones = 10000000;

	/** A phone number that no account of this backend has used. */
	public static synchronized String newPhone() {
		return "139" + phones++;
	}

	/** Registers an account through the app's own API; the app keeps its session. */
	public static void register(Context app, String phone, String password) {
		UserApi.sendSms(app, phone);
		UserApi.register(app, phone, password, server.lastSmsCode(phone));
	}

	/** Runs the main looper until done holds: the app's tasks answer on real threads. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The screen that activity started, created and resumed; null when it started none. */
	public static Activity next(Activity activity) throws ClassNotFoundException {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent == null)
			return null;
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The texts a user sees on the screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
