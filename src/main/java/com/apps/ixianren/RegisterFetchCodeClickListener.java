/*
 * Click handler for the register screen's code button. It calls the static
 * RegisterActivity.fetchVeriCode with the stored activity, the same call the field's Done action
 * makes.
 */
package com.apps.ixianren;

import android.view.View;

final class RegisterFetchCodeClickListener implements View.OnClickListener {

	private final RegisterActivity activity;

	RegisterFetchCodeClickListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Does the same as pressing Done in the field watched by RegisterFetchCodeEditorListener.
		RegisterActivity.fetchVeriCode(activity);
	}
}
