package com.apps.ixianren.home;

import android.app.Activity;

public class DefaultPage extends Page {

	public DefaultPage(Activity paramActivity) {
		super(paramActivity);
	}

	/**
	 * Does nothing here. Subclasses override it to update when they are shown or refreshed.
	 */
	public void onShow() {

	}
}
