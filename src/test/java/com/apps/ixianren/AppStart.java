/*
 * Launch check that can run from main or as a JUnit test. It opens the splash, lets 1.5 s of
 * looper time pass so the splash moves on, and opens whatever screen it started. It prints the
 * visible texts of both screens and renders the second screen's window into a PNG. NATIVE graphics
 * mode makes the drawing produce real pixels.
 */
package com.apps.ixianren;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher under Robolectric, with the backend replacement running: prints
 * each screen it reaches and saves the last one as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppDriver {

	public static void main(String[] args) {
		// The exit status is 0 only when the test passed, so a script can check it.
		System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		System.out.println("backend: http://127.0.0.1:" + server.port() + "/xr/");
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(screen);
		// 1.5 s of looper clock lets the splash's delayed start fire before next reads it.
		idleFor(1500);
		screen = next(screen);
		print(screen);
		View root = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, whose target folder must already exist.
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}

	private static void print(Activity screen) {
		System.out.println(screen.getClass().getName() + ": " + texts(screen));
	}
}
