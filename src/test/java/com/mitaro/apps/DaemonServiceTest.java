/*
 * Robolectric test of DaemonService through the in-process DaemonInterface returned by onBind. It
 * has the test server offer an APK, starts a download to the app's files directory and pumps the
 * main looper by hand until the ResultReceiver gets the result. It then checks the file and the
 * progress notification, and that both the notification and the busy state are cleared. The
 * finally block withdraws the APK offer so other tests don't see it.
 */
package com.mitaro.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apps.ixianren.AppDriver;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.task.DownloadController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DaemonServiceTest extends AppDriver {

	@Test
	public void boundServiceDownloadsWithItsNotificationAndHandsBackTheFile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DaemonService service = Robolectric.buildService(DaemonService.class).create().get();
		DaemonInterface daemon = (DaemonInterface) service.onBind(new Intent(app, DaemonService.class))
				.queryLocalInterface("com.mitaro.apps.IDaemonService");
		String url = "http://127.0.0.1:" + server.port() + "/xr/download/xianqiu-3.apk";
		String path = app.getFilesDir() + "/xianqiu-3.apk";
		Bundle[] answer = new Bundle[1];
		// With a null handler, ResultReceiver calls onReceiveResult on the thread that sends, so
		// answer[0] is written from that thread.
		ResultReceiver receiver = new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int code, Bundle data) {
				assertEquals(DownloadController.resultCode, code);
				answer[0] = data;
			}
		};
		server.setLatestVersion(3, "xianqiu-3.apk");
		try {
			daemon.setNotificationIcon(R.drawable.ic_launcher);
			// An empty path is refused; a second start while one runs is refused too and leaves
			// the first url and path in place.
			assertFalse(daemon.startDownload(url, "", receiver));
			assertTrue(daemon.startDownload(url, path, receiver));
			assertTrue(daemon.isDownloading());
			assertFalse(daemon.startDownload(url, path + "2", receiver));
			assertEquals(url, daemon.getDownloadUrl());
			assertEquals(path, daemon.getDownloadPath());
			NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification shown = null;
			ShadowLooper main = shadowOf(Looper.getMainLooper());
			// Runs one main-looper task at a time for up to 15 seconds, sleeping 10 ms when idle
			// so background work advances, and keeps the last notification seen because it is gone
			// by the end.
			for (long end = System.currentTimeMillis() + 15000; answer[0] == null && System.currentTimeMillis() < end;) {
				if (main.isIdle())
					Thread.sleep(10);
				else
					main.runOneTask();
				List<Notification> all = shadowOf(notifications).getAllNotifications();
				if (!all.isEmpty())
					shown = all.get(0);
			}
			assertEquals(url, answer[0].getString("file_url"));
			assertEquals(path, answer[0].getString("file_path"));
			// The first two bytes are the zip signature PK, which an APK starts with.
			assertEquals("PK", new String(Files.readAllBytes(Paths.get(path)), 0, 2, "UTF-8"));
			assertNotNull(shown);
			assertEquals(R.drawable.ic_launcher, shown.icon);
			View bar = shown.contentView.apply(app, null);
			assertEquals("Downloading xianqiu-3.apk", ((TextView) bar.findViewById(R.id.notification_text)).getText().toString());
			assertEquals(100, ((ProgressBar) bar.findViewById(R.id.notification_progress)).getProgress());
			idleFor(0);
			assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
			assertFalse(daemon.isDownloading());
		} finally {
			server.setLatestVersion(0, null);
		}
	}
}
