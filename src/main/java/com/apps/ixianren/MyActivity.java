/*
 * Base class for the app's activities: it removes the title bar and makes Back on the login, user
 * info, main and splash screens a press-twice-to-exit action.
 */
package com.apps.ixianren;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.julymobile.xianqiu.R;
import com.mitaro.apps.BaseActivity;
import com.mitaro.helper.DialogUtils;

public class MyActivity extends BaseActivity {

	/**
	 * Time of the last hinted Back press in milliseconds; it starts at 0, so the first press
	 * always shows the hint.
	 */
	private long lastBackPressTime;

	public final MyApplication getMyApplication() {
		return (MyApplication) getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must come before setContentView; subclasses call setContentView
		// after super.onCreate, so this order holds.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if ((this instanceof LoginActivity
				|| this instanceof UserInfoActivity
				|| this instanceof MainActivity || this instanceof SplashActivity)
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			// On these four screens, the first Back shows a hint. A second Back within 2000 ms
			// finishes every open activity.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				DialogUtils.showToast(this, getString(R.string.exit_info));

				lastBackPressTime = System.currentTimeMillis();
			} else if (getCache() != null) {
				getCache().finishAll();
			}
			// Returning true consumes the key, so the default Back handling does not finish the
			// activity.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
}
