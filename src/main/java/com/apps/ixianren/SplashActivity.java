/*
 * Start-up screen that picks the next screen from the stored session. With no cookie it posts
 * SplashGuideTask; with one it runs CheckSessionTask, whose reply in onSessionChecked opens main,
 * starts a phonebook upload, or opens login. The upload's reply arrives in onResult, which opens
 * main on success and login otherwise. Every navigation is posted on the shared handler with the
 * same 1500 ms delay.
 */
package com.apps.ixianren;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.julymobile.xianqiu.R;
import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.ContactsList;
import com.mitaro.apps.data.ContactsResult;
import com.mitaro.apps.data.SessionResult;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.CheckSessionListener;
import com.mitaro.apps.net.PhonebookUploadListener;
import com.mitaro.apps.request.PhonebookUploadTask;
import com.mitaro.apps.request.CheckSessionTask;
import com.mitaro.helper.CommonUtils;

public class SplashActivity extends MyActivity implements CheckSessionListener,
		PhonebookUploadListener {

	Handler handler = new Handler();
	boolean guideShown;
	private SessionResult sessionResult;
	private ContactsList contactsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		// Contacts are read once here and shared through the application object before onResume
		// starts any task that reads them.
		contactsList = CommonUtils.getContacts(this);
		((MyApplication) getApplication()).setContactsList(contactsList);
		guideShown = ((MyApplication) getApplication()).isFirstShow();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen starts another check or posts
		// another delayed task.
		if (!TextUtils.isEmpty(((BaseApplication) getApplication()).getCookie())) {
			CheckSessionTask task = new CheckSessionTask(this);
			task.setListener(this);
			task.enableErrorDialog();
			task.execute();
		} else {
			handler.postDelayed(new SplashGuideTask(this), 1500);
		}
	}

	/**
	 * Both helpers delay by 1500 ms, so the next screen appears that long after the decision is
	 * made.
	 */
	private void openMainScreen(SessionResult result) {
		handler.postDelayed(new SplashSessionResultTask(this, result), 1500);
	}

	private void openLoginScreen() {
		handler.postDelayed(new SplashLoginTask(this), 1500);
	}

	/**
	 * sessionResult is assigned only in onSessionChecked, so this passes whatever that path last
	 * stored.
	 */
	@Override
	public final void onResult(Result result) {
		if (result != null && result.isSuccess()) {
			openMainScreen(sessionResult);
		} else {
			openLoginScreen();
		}
	}

	@Override
	public final void onSessionChecked(Result result) {
		if (result != null && result.isSuccess()) {
			sessionResult = (SessionResult) result;
			// The main screen opens directly when this contacts value is empty or equals the
			// session's user id. Otherwise a PhonebookUploadTask runs, and it is skipped with no
			// navigation at all when either hash is empty.
			String phonesHash = contactsList.getContactsResult().getPhonesHash();
			if (!TextUtils.isEmpty(phonesHash)) {
				if (!TextUtils.isEmpty(sessionResult.getUserId())
						&& sessionResult.getUserId().equals(phonesHash)) {
					openMainScreen(sessionResult);
				} else {
					if (contactsList != null) {
						ContactsResult contactsResult = contactsList
								.getContactsResult();
						if (contactsResult != null
								&& !TextUtils.isEmpty(contactsResult.getContactsHash())
								&& !TextUtils.isEmpty(contactsResult
										.getPhonesHash())) {
							PhonebookUploadTask task = new PhonebookUploadTask(
									this, contactsResult.getContactsHash(),
									contactsResult.getPhonesHash());
							task.setListener(this);
							task.enableErrorDialog();
							task.execute();
						}
					}
				}
			} else {
				openMainScreen(sessionResult);
			}
		} else {
			openLoginScreen();
		}
	}

}
