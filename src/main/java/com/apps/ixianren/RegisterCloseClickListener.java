/*
 * Closes the registration screen when the attached view is clicked, by finishing the held
 * RegisterActivity.
 */
package com.apps.ixianren;

import android.view.View;

final class RegisterCloseClickListener implements View.OnClickListener {

	private final RegisterActivity activity;

	RegisterCloseClickListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
