/*
 * Hides the soft keyboard through DialogUtils whenever the attached view on the registration
 * screen is touched, and consumes the touch by returning true.
 */
package com.apps.ixianren;

import android.view.MotionEvent;
import android.view.View;

import com.mitaro.helper.DialogUtils;

final class RegisterHideKeyboardListener implements View.OnTouchListener {

	private final RegisterActivity activity;

	RegisterHideKeyboardListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		DialogUtils.hideKeyboard(activity);
		return true;
	}
}
