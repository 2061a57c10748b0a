/*
 * Triggers LoginActivity.attemptLogin when the keyboard's Done action fires; any other action does
 * nothing.
 */
package com.apps.ixianren;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginEditorActionListener implements
		TextView.OnEditorActionListener {

	private final LoginActivity activity;

	LoginEditorActionListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(final TextView view, final int actionId,
			final KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			LoginActivity.attemptLogin(activity);
		}
		// Returning false reports the action as unhandled, so the editor's default Done behavior
		// still runs.
		return false;
	}
}
