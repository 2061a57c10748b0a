/*
 * Checks that the splash screen, after 1.5 seconds of idle time, finishes itself and opens the
 * guide on the first launch. A second launch in the same test opens the login screen, so the first
 * run must be remembered.
 */
package com.apps.ixianren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.apps.ixianren.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppDriver {

	@Test
	public void launcherShowsTheGuideOnTheFirstRunThenLogin() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idleFor(1500);
		assertEquals(GuideActivity.class, next(splash).getClass());
		assertTrue(splash.isFinishing());

		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idleFor(1500);
		assertEquals(LoginActivity.class, next(splash).getClass());
	}
}
