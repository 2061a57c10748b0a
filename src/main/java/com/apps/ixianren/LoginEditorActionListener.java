package com.apps.ixianren;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Handles the keyboard's Done action on the login form.
 */
final class LoginEditorActionListener implements
		TextView.OnEditorActionListener {

	private final LoginActivity activity;

	LoginEditorActionListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(final TextView view, final int actionId,
			final KeyEvent event) {
		// 6 is EditorInfo.IME_ACTION_DONE
		if (actionId == 6) {
			LoginActivity.attemptLogin(activity);
		}
		// Returning false leaves the Done key unconsumed, so the editor's default handling still
		// runs.
		return false;
	}
}
