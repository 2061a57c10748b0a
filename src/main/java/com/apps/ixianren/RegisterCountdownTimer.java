/*
 * Runs the registration screen's verification-code button through a two-minute resend countdown,
 * updating its label every second and re-enabling it with its fetch label when time runs out.
 */
package com.apps.ixianren;

import android.os.CountDownTimer;

import com.julymobile.xianqiu.R;

final class RegisterCountdownTimer extends CountDownTimer {

	private final RegisterActivity activity;

	public RegisterCountdownTimer(final RegisterActivity activity) {
		super(120000L, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.fetchButton.setSelected(true);
		activity.fetchButton.setEnabled(true);
		activity.fetchButton.setText(R.string.fetch_vericode);
	}

	@Override
	public final void onTick(final long millisUntilFinished) {
		// The label shows whole seconds left, truncated: with 119500 ms remaining it shows 119.
		activity.fetchButton.setText(activity.getString(
				R.string.resend_sms, new Object[] { millisUntilFinished / 1000L }));
	}
}
