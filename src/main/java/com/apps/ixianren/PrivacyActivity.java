package com.apps.ixianren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.apps.ixianren.views.OnToggleListener;
import com.apps.ixianren.views.SwitchButton;
import com.apps.ixianren.views.TitleView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.UserDetail;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.request.UpdateSettingsTask;
import com.mitaro.apps.task.ResultListener;
import com.mitaro.helper.DialogUtils;

/**
 * Screen with one switch for the user's sharing flag. The edited UserDetail goes back to the
 * caller as "user_detail" whichever way the screen is left.
 */
public class PrivacyActivity extends MyActivity implements OnClickListener, OnToggleListener, ResultListener {

	private UserDetail userDetail;
	private SwitchButton switchButton;
	private boolean checked = false;
	
	@Override
	public final void onResult(Object tag, Object data) {
		Result result = (Result)data;
		if (result == null || !result.isSuccess()) {
			DialogUtils.showToast(this, getString(R.string.setting_failure));
			
			// The request failed, so the flag is flipped back. The field, the UserDetail and the
			// switch then all show the value from before the toggle.
			checked = !checked;
			
			if (userDetail != null) {
				userDetail.setAgreeShared(checked ? "y" : "n");
			} 
			
			if (checked) {
				switchButton.setChecked();
			} else {
				switchButton.setUnchecked();
			}
		}
	}
	
	@Override
	public final void onToggle(boolean checked) {
		
		// Only a real change sends a request. If the switch reports the value already held, for
		// example during the rollback above, nothing is sent.
		if (this.checked != checked) {
			
			if (userDetail != null) {
				userDetail.setAgreeShared(checked ? "y" : "n");
			}
			this.checked = checked;
			
			// Without a UserDetail the switch still moves, but nothing is saved.
			if (userDetail != null) {
				UpdateSettingsTask task = new UpdateSettingsTask(this, userDetail.getAgreeShared());
				task.setListener(this);
				task.enableErrorDialog();
				task.execute();
			}
		}
	}
	
	@Override
	public void onBackPressed() { 
		Intent intent = new Intent();
		intent.putExtra("user_detail", userDetail);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				Intent intent = new Intent();
				intent.putExtra("user_detail", userDetail);
				
				this.setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userDetail = bundle.getParcelable("user_detail");
			// A missing or empty flag leaves the switch off. Any value other than "y" also counts
			// as off.
			if (userDetail != null && !TextUtils.isEmpty(userDetail.getAgreeShared())) {
				if (userDetail.getAgreeShared().equals("y")) {
					checked = true;
				} else {
					checked = false;
				}
			}
		}
		
		TitleView titleView = (TitleView)findViewById(R.id.title_view);
		titleView.getBackButton().setVisibility(View.VISIBLE);
		titleView.getTitleText().setVisibility(View.VISIBLE);
		titleView.getTitleText().setText(R.string.privacy_setting);
		titleView.getBackButton().setOnClickListener(this);

		switchButton = (SwitchButton)findViewById(R.id.privacy_switch_btn);
		switchButton.setListener(this);
		if (checked) {
			switchButton.setChecked();
		} else {
			switchButton.setUnchecked();
		}
	}

}
