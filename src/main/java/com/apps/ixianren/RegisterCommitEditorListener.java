/*
 * Keyboard action handler for a register form field. Only the Done action submits the form through
 * RegisterActivity.submitForm; other actions such as Next reach no code here and just get the
 * false result.
 */
package com.apps.ixianren;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class RegisterCommitEditorListener implements
		TextView.OnEditorActionListener {

	private final RegisterActivity activity;

	RegisterCommitEditorListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(final TextView view, final int actionId,
			final KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			RegisterActivity.submitForm(activity);
		}
		// False leaves the Done key unconsumed, so the editor's default Done handling still runs
		// afterwards.
		return false;
	}
}
