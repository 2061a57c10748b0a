/*
 * Logs a user in with a phone number and password, then moves on to the next screen. attemptLogin
 * checks the fields, sends them with the application's cached contacts in a ContactsSyncTask and
 * disables the login button; onResult and onResume enable it again. The next screen is chosen from
 * the state in the application's UserInfo, not from the result object. MobclickAgent analytics
 * calls track this screen between onResume and onPause.
 */
package com.apps.ixianren;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.apps.ixianren.common.Navigator;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.ContactsList;
import com.mitaro.apps.data.ContactsResult;
import com.mitaro.apps.data.LoginResult;
import com.mitaro.apps.data.UserInfo;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.LoginListener;
import com.mitaro.apps.request.ContactsSyncTask;
import com.mitaro.helper.CommonUtils;
import com.mitaro.helper.DialogUtils;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends MyActivity implements LoginListener {

	/**
	 * Cached contacts from MyApplication, sent with each login; null when the application holds
	 * none.
	 */
	ContactsResult contacts;

	View loginButton;
	EditText usernameField;
	EditText passwordField;

	private View resetButton;
	private View registerButton;
	/**
	 * When true, a successful login with state 2 opens the main screen; when false the screen only
	 * closes. Set from the "is_login" extra.
	 */
	private boolean isLogin = true;

	// Validates the entered credentials and starts the login request.
	static void attemptLogin(LoginActivity activity) {
		String username = activity.usernameField.getText().toString().trim();
		String password = activity.passwordField.getText().toString().trim();
		// Checks run in order and stop at the first failure, focusing the field to correct.
		if (TextUtils.isEmpty(username)) {
			DialogUtils.showToast(activity, activity.getString(R.string.pls_enter_username));
			activity.usernameField.requestFocus();
		} else if (TextUtils.isEmpty(password)) {
			DialogUtils.showToast(activity, activity.getString(R.string.pls_enter_password));
			activity.passwordField.requestFocus();
		} else if (!CommonUtils.isPhoneNumber(username)) {
			DialogUtils.showToast(activity, activity.getString(R.string.wrong_phone_number));
			activity.usernameField.requestFocus();
		} else {
			DialogUtils.hideKeyboard(activity);
			ContactsResult contacts = activity.contacts;
			ContactsSyncTask task = new ContactsSyncTask(activity, username, password, contacts);
			task.setListener(activity);
			task.setShowProgress(true);
			task.enableErrorDialog();
			task.execute();
			// Disabled to block a second request until onResult or onResume enables it.
			activity.loginButton.setEnabled(false);
		}
	}

	@Override
	public final void onResult(final Result result) {
		// Enabled again first, even when the login failed.
		loginButton.setEnabled(true);
		final LoginResult user = (LoginResult) result;
		if (user != null && user.isSuccess()) {
			UserInfo userInfo = ((BaseApplication) getApplication()).getUserInfo();
			if (userInfo != null && !TextUtils.isEmpty(userInfo.getState())) {
				// A non-numeric state makes parseInt throw NumberFormatException. State 1 opens
				// the user info screen with the header image URL, state 2 goes on to main, and any
				// other state stays on this screen.
				int state = Integer.parseInt(userInfo.getState());
				switch (state) {
				case 1: {
					Navigator.openUserInfo(this, user.getHeaderImageUrl());

					finish();
				}
					break;

				case 2: {
					if (isLogin) {
						Navigator.openMain(this);
					}

					finish();
				}
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// When extras exist without "is_login", getBoolean gives false.
			isLogin = extras.getBoolean("is_login");
		}

		final ContactsList contactsList = ((MyApplication) getApplication()).getContactsList();
		if (contactsList != null) {
			contacts = contactsList.getContactsResult();
		}

		usernameField = (EditText) findViewById(R.id.username_txt);
		passwordField = (EditText) findViewById(R.id.passwd_txt);
		loginButton = findViewById(R.id.login_btn);
		resetButton = findViewById(R.id.reset_btn);
		registerButton = findViewById(R.id.register_btn);

		final UserInfo user = ((BaseApplication) getApplication()).getUserInfo();
		if (user != null) {
			usernameField.setText(user.getAlias());
			if (!TextUtils.isEmpty(user.getAlias())) {
				// Puts the cursor after the prefilled alias.
				usernameField.setSelection(user.getAlias().length());
			}
		}

		loginButton.setOnClickListener(new LoginClickListener(this));
		passwordField.setOnEditorActionListener(new LoginEditorActionListener( this));
		resetButton.setOnClickListener(new LoginResetPasswordListener(this));
		registerButton .setOnClickListener(new LoginRegisterListener(this));

		View v = findViewById(R.id.login_root_layout);
		v.setOnTouchListener(new LoginHideKeyboardListener(this));

		MobclickAgent.a();
	} 

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("Login Screen");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Enabled on return, since a request may have left it disabled.
		loginButton.setEnabled(true);

		MobclickAgent.onPageStart("Login Screen");
		MobclickAgent.onResume(this);
	}
}
