package com.apps.ixianren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mitaro.apps.net.UserApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppDriver {
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	private Activity open(Class<? extends Activity> screen, Intent intent) {
		ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent).setup();
		screens.add(c);
		return c.get();
	}

	/** Waits until the screen starts another, opens that one and destroys the screens that finished. */
	private Activity follow(Activity screen) throws Exception {
		waitFor(() -> {
			idleFor(100);
			return shadowOf(screen).peekNextStartedActivity() != null;
		});
		Intent intent = shadowOf(screen).getNextStartedActivity();
		Activity next = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		closeFinished();
		return next;
	}

	private void closeFinished() {
		for (ActivityController<? extends Activity> c : screens)
			if (c.get().isFinishing() && !c.get().isDestroyed())
				c.pause().stop().destroy();
	}

	private static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void theSplashOpensMainOnTheStoredSessionAndLogsInAgainWithTheStoredAccountWhenItExpired()
			throws Exception {
		String phone = newPhone();
		register(app, phone, "lookout7");
		UserApi.completeRegisterInfo(app, "Lou", "180", "19900101", "男", "n");
		Activity main = follow(open(SplashActivity.class, null));
		assertEquals(MainActivity.class, main.getClass());

		// The app exits, its session expires on the server, and the launcher starts it again.
		back(main);
		back(main);
		assertTrue(main.isFinishing());
		closeFinished();
		app.setCookie("JSESSIONID=expired");
		assertEquals(MainActivity.class, follow(open(SplashActivity.class, null)).getClass());
		assertNotEquals("JSESSIONID=expired", app.getCookie());
		assertTrue(UserApi.checkSession(app).isSuccess());
	}
}
