/*
 * Click handler for the register screen's commit button. It sends the form through the static
 * RegisterActivity.submitForm, passing the stored activity.
 */
package com.apps.ixianren;

import android.view.View;

final class RegisterCommitClickListener implements View.OnClickListener {

	private final RegisterActivity activity;

	RegisterCommitClickListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Does the same as pressing Done in the field watched by RegisterCommitEditorListener.
		RegisterActivity.submitForm(activity);
	}
}
