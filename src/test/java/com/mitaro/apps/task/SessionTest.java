/*
 * Robolectric tests of LoadingTask's session handling: run sets a listener, executes the task and
 * waits for the Result. They cover re-login on an expired cookie, the expired result when re-login
 * fails, cancelling a task that shows a progress dialog, and a failed login clearing the cookie.
 */
package com.mitaro.apps.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.apps.ixianren.AppDriver;
import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.request.SelfProfileTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppDriver {
	private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

	private Result run(LoadingTask task) {
		Result[] result = new Result[1];
		task.setListener((t, r) -> result[0] = (Result) r);
		task.execute();
		waitFor(() -> result[0] != null);
		return result[0];
	}

	@Test
	public void anExpiredSessionLogsInAgainWithTheStoredAccountAndRetriesOnce() {
		String phone = newPhone();
		register(app, phone, "secret12");
		app.setCookie("JSESSIONID=expired");
		assertTrue(run(new SelfProfileTask(app)).isSuccess());
		// The cookie set by the automatic re-login replaces the forged one.
		assertFalse(app.getCookie().contains("expired"));

		// A stored password that no longer logs in gives back the expired result.
		app.getUserInfo().setMemo("changed12");
		app.setCookie("JSESSIONID=expired");
		// With one retry only, the failed re-login ends in isSessionExpired.
		assertTrue(run(new SelfProfileTask(app)).isSessionExpired());
	}

	@Test
	public void aTaskCancelledWhileRunningClosesItsProgressDialog() {
		boolean[] ended = new boolean[1];
		SelfProfileTask task = new SelfProfileTask(app);
		task.setListener((t, r) -> ended[0] = true);
		task.setShowProgress(true);
		task.execute();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Cancelling through the app's loader still calls the listener, and by then the dialog is
		// closed.
		app.getLoader().cancelAll();
		waitFor(() -> ended[0]);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFailedLoginClearsTheStoredCookie() {
		String phone = newPhone();
		register(app, phone, "secret12");
		assertFalse(app.getCookie().isEmpty());
		assertFalse(UserApi.login(app, phone, "wrong123").isSuccess());
		// Cleared to the empty string, not null.
		assertEquals("", app.getCookie());
	}
}
