/*
 * Hides the soft keyboard through DialogUtils whenever the view it is attached to on the login
 * screen is touched.
 */
package com.apps.ixianren;

import android.view.MotionEvent;
import android.view.View;

import com.mitaro.helper.DialogUtils;

final class LoginHideKeyboardListener implements View.OnTouchListener {

	private final LoginActivity activity;

	LoginHideKeyboardListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		DialogUtils.hideKeyboard(activity);
		// Returning true consumes the touch, so the view gets no further handling of it.
		return true;
	}
}
