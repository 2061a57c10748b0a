/*
 * Base for pages shown as main-screen tabs; it passes the activity through to Page and adds the
 * empty onShow hook.
 */
package com.apps.ixianren.home;

import android.app.Activity;

/**
 * A page shown as one of the tabs of the main screen.
 */
public class TabPage extends Page {

	public TabPage(Activity activity) {
		super(activity);
	}

	/**
	 * Does nothing here. Subclasses override it to update when they are shown or refreshed.
	 */
	public void onShow() {

	}
}
