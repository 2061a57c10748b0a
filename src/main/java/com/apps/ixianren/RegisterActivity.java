package com.apps.ixianren;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.views.LineEditText;
import com.apps.ixianren.views.TitleView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.ContactsList;
import com.mitaro.apps.data.ContactsResult;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.RetrievePasswordListener;
import com.mitaro.apps.net.SendSmsListener;
import com.mitaro.apps.net.RegisterListener;
import com.mitaro.apps.request.RetrievePasswordTask;
import com.mitaro.apps.request.RegisterSyncTask;
import com.mitaro.apps.request.SendSmsTask;
import com.mitaro.helper.DialogUtils;
import com.mitaro.helper.util.ValidateUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Serves both registration (operation_type 0, the default) and password reset. The flow is: fetch
 * a code, then submit phone, code and password.
 */
public class RegisterActivity extends MyActivity implements RegisterListener, SendSmsListener, RetrievePasswordListener {
	
	int operationType = 0;
	
	TextView fetchButton;
	RegisterCountdownTimer countdown;
	TextView commitButton;
	LineEditText phoneInput;
	LineEditText verifyCodeInput;
	LineEditText passwordInput;

	ContactsResult contactsResult;
	
	private TextView infoText0;
	private TextView infoText1;
	private TitleView titleView;
	
	/**
	 * Static and taking the activity, so the separate listener classes can call it.
	 */
	static void fetchVeriCode(RegisterActivity activity) {
		String phone = activity.phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			DialogUtils.showToast(activity, activity.getString(R.string.pls_enter_phonenumber));
			activity.phoneInput.requestFocus();
		} else if (!ValidateUtils.isPhoneNumber(phone)) {
			DialogUtils.showToast(activity, activity.getString(R.string.wrong_phone_number));
			activity.phoneInput.requestFocus();
		} else {
			// The fetch button stays disabled while the code request is pending, so it cannot be
			// sent twice.
			activity.fetchButton.setSelected(false);
			activity.fetchButton.setEnabled(false);
			DialogUtils.hideKeyboard(activity);
			
			SendSmsTask task = new SendSmsTask(activity, phone);
			task.setShowProgress(false);
			task.setListener(activity);
			task.enableErrorDialog();
			task.execute();
		}
	}
	
	/**
	 * Checks run in this order: phone present, code present and valid, password present, phone
	 * valid, password length. The first failure shows a toast and focuses its field.
	 */
	static void submitForm(RegisterActivity activity) {
		String phone = activity.phoneInput.getText().toString().trim();
		String veriCode = activity.verifyCodeInput.getText().toString().trim();
		String password = activity.passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			DialogUtils.showToast(activity, activity.getString(R.string.pls_enter_phonenumber));
			activity.phoneInput.requestFocus();
		} else if (!TextUtils.isEmpty(veriCode) && ValidateUtils.isVeriCode(veriCode)) {
			if (TextUtils.isEmpty(password)) {
				DialogUtils.showToast(activity, activity.getString(R.string.pls_enter_password));
				activity.passwordInput.requestFocus();
			} else if (!ValidateUtils.isPhoneNumber(phone)) {
				DialogUtils.showToast(activity, activity.getString(R.string.wrong_phone_number));
				activity.phoneInput.requestFocus();
			} else {
				int length = password.length();
				// The length is taken after trimming. Example: 6 characters fail, 7 and 20 pass,
				// 21 fail.
				if (length >= 7 && length <= 20) {
					// countdown is null if no code was fetched successfully in this session.
					if (activity.countdown != null) {
						activity.countdown.cancel();
					}
					DialogUtils.hideKeyboard(activity);
					
					// operation type 0 registers a new account, otherwise the password is reset
					if (activity.operationType == 0) {
						RegisterSyncTask task = new RegisterSyncTask(activity, phone, password, veriCode, activity.contactsResult);
						task.setListener(activity);
						task.setShowProgress(true);
						task.enableErrorDialog();
						task.execute();
					} else {
						RetrievePasswordTask task = new RetrievePasswordTask(activity, phone, password, veriCode);
						task.setListener(activity);
						task.setShowProgress(true);
						task.enableErrorDialog();
						task.execute();
					}
					// Stays disabled until onResult or onPasswordRetrieved enables it again, so only one
					// submission is in flight.
					activity.commitButton.setEnabled(false);
				} else {
					DialogUtils.showToast(activity,
							activity.getString(R.string.password_format_prompt, 7, 20));
					activity.passwordInput.requestFocus();
				}
			}
		} else {
			DialogUtils.showToast(activity, activity.getString(R.string.pls_enter_vericode));
			activity.verifyCodeInput.requestFocus();
		}
	}
	
	@Override
	public final void onResult(Result result) {
		// Enabled again whatever the outcome, so the user can retry.
		commitButton.setEnabled(true);
		if (result != null && result.isSuccess()) {
			
			Navigator.openUserInfo(this, null);
			finish();
			
		} else {
			fetchButton.setSelected(true);
			fetchButton.setEnabled(true);
			fetchButton.setText(R.string.fetch_vericode);
		}
	}

	@Override
	public final void onSmsSent(Result result) {
		// A successful result starts the resend countdown. Any other result lets the user ask for
		// a code again at once.
		if (result != null && result.isSuccess()) {
			countdown = new RegisterCountdownTimer(this);
			countdown.start();
		} else {
			fetchButton.setSelected(true);
			fetchButton.setEnabled(true);
			fetchButton.setText(R.string.fetch_vericode);
		}
	}

	@Override
	public final void onPasswordRetrieved(Result result) {
		commitButton.setEnabled(true);
		if (result != null && result.isSuccess()) {
			finish();
		} else {
			fetchButton.setSelected(true);
			fetchButton.setEnabled(true);
			fetchButton.setText(R.string.fetch_vericode);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing extra reads as 0, so the screen registers by default.
			operationType = bundle.getInt("operation_type");
		}

		ContactsList contactsList = ((MyApplication)getApplication()).getContactsList();
		if (contactsList != null) {
			contactsResult = contactsList.getContactsResult();
		}
		
		titleView = (TitleView)findViewById(R.id.title_view);
		phoneInput = (LineEditText)findViewById(R.id.phone_txt);
		verifyCodeInput = (LineEditText)findViewById(R.id.vericode_txt);
		passwordInput = (LineEditText)findViewById(R.id.password_txt);
		infoText0 = (TextView)findViewById(R.id.register_info0);
		infoText1 = (TextView)findViewById(R.id.register_info1);
		fetchButton = (TextView)findViewById(R.id.fetch_btn);
		commitButton = (TextView)findViewById(R.id.commit_btn);

		titleView.getBackButton().setVisibility(View.VISIBLE);
		titleView.getTitleText().setVisibility(View.VISIBLE);
		if (operationType == 0) {
			titleView.getTitleText().setText(R.string.register);
			infoText0.setVisibility(View.VISIBLE);
			infoText1.setVisibility(View.VISIBLE);
		} else {
			titleView.getTitleText().setText(R.string.fetch_password);
			infoText0.setVisibility(View.INVISIBLE);
			infoText1.setVisibility(View.INVISIBLE);
		}
		
		// The selected state marks the fetch button as active. It is cleared while a code request
		// is pending.
		fetchButton.setSelected(true);
		phoneInput.requestFocus();
		
		titleView.getBackButton().setOnClickListener(new RegisterCloseClickListener(this));
		
		fetchButton.setOnClickListener(new RegisterFetchCodeClickListener(this));
		
		commitButton.setOnClickListener(new RegisterCommitClickListener(this));
		
		phoneInput.setOnEditorActionListener(new RegisterFetchCodeEditorListener(this));
		
		passwordInput.setOnEditorActionListener(new RegisterCommitEditorListener(this));
		
		findViewById(R.id.register_root_layout).setOnTouchListener(new RegisterHideKeyboardListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page that onResume started under the same name.
		MobclickAgent.onPageEnd("Register Screen");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Register Screen");
		MobclickAgent.onResume(this);
	}
	
}
