/*
 * Main screen that hosts pages through MainPagesController and re-sends phonebook hashes when the
 * device contacts change. onRestart compares the device contacts with the copy cached in
 * MyApplication and, when the phones hash differs, sends a PhonebookUploadTask; success is
 * broadcast as "upload_contacts_finish" to UploadContactsFinishReceiver, registered in onCreate
 * and unregistered in onDestroy. onActivityResult passes the image count and user details from
 * child screens to the controller.
 */
package com.apps.ixianren;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.apps.ixianren.home.MainPagesController;
import com.apps.ixianren.update.UpdateChecker;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.ContactsList;
import com.mitaro.apps.data.ContactsResult;
import com.mitaro.apps.data.UserDetail;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.PhonebookUploadListener;
import com.mitaro.apps.request.PhonebookUploadTask;
import com.mitaro.helper.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends MyActivity implements PhonebookUploadListener {

	private UploadContactsFinishReceiver uploadFinishReceiver;
	private UpdateChecker updateChecker;

	MainPagesController pagesController;

	@Override
	public final void onResult(Result result) {
		if (result != null && result.isSuccess()) {
			// Received by uploadFinishReceiver, registered in onCreate.
			sendBroadcast(new Intent("upload_contacts_finish"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Bundle bundle = null;
		UserDetail userDetail = null;
		switch (requestCode) {
		// Request 7 reads "imageCount", the value ImagesGridActivity returns; a missing key gives
		// 0.
		case 7:{
			if (data != null) {	
				bundle = data.getExtras();
				if (bundle != null) {
					int count = bundle.getInt("imageCount");
					pagesController.updateImageCount(count);
				}
			}
		}
			break;

		// Requests 9 and 10 both return a UserDetail under "user_detail".
		case 9:
		case 10:
		{
			if (data!= null){
				bundle = data.getExtras();
				if (bundle != null) {
					userDetail = (UserDetail) bundle.getParcelable("user_detail");
					pagesController.updateUser(userDetail);
				}
			}
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		pagesController = new MainPagesController(this);

		uploadFinishReceiver = new UploadContactsFinishReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("upload_contacts_finish");
		// Paired with unregisterReceiver in onDestroy, so the receiver lives only as long as this
		// activity.
		registerReceiver(uploadFinishReceiver, filter);

		if (updateChecker == null) {
			updateChecker = new UpdateChecker(this);
		}
		// An update check runs each time this activity is created.
		updateChecker.check();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(uploadFinishReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
		// Refreshes the shown page whenever the activity returns to the foreground.
		pagesController.refreshCurrentPage();
		
		// Contacts read fresh from the device, compared below with the copy cached in
		// MyApplication.
		ContactsList currentList = CommonUtils.getContacts(this);
		ContactsResult currentContacts = null;
		if (currentList != null) {
			currentContacts = currentList.getContactsResult();
		}
		
		ContactsResult cachedContacts = null;
		ContactsList cachedList = ((MyApplication) getApplication()).getContactsList();
		if (cachedList != null) {
			cachedContacts = cachedList.getContactsResult();
		}

		// Registration is repeated only when both phones hashes are non-empty and differ. The cache is
		// replaced before the request is sent, even if that request later fails.
		if (currentContacts != null && cachedContacts != null
				&& !TextUtils.isEmpty(currentContacts.getPhonesHash()) &&
				!TextUtils.isEmpty(cachedContacts.getPhonesHash())
				&& !currentContacts.getPhonesHash().equals(cachedContacts.getPhonesHash())) {
			((MyApplication) getApplication()).setContactsList(currentList);

			// The upload needs both the contacts hash and the phones hash.
			if (currentContacts != null && !TextUtils.isEmpty(currentContacts.getContactsHash())&& !TextUtils.isEmpty(currentContacts.getPhonesHash())) {
				PhonebookUploadTask task = new PhonebookUploadTask( MainActivity.this, currentContacts.getContactsHash(),currentContacts.getPhonesHash());
				task.setListener(this);
				task.setShowProgress(false);
				task.enableErrorDialog();
				task.execute();
			}
		} 
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}
}
