/*
 * Profile-completion screen: the user sets an icon, nickname, height, birthday, gender and
 * marriage status, then sends them through AuthTask. Height and birthday come from popups whose
 * listeners write the height and birthday fields. The gender and marriageStatus flags, 0 or 1,
 * drive the paired selection buttons. The icon goes through onActivityResult, which crops a
 * picture and hands the cropped file to the shared UploadManager, whose callbacks post messages to
 * UserInfoHandler. A successful save in onResult updates the cached user, opens the main screen
 * and finishes.
 */
package com.apps.ixianren;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.apps.ixianren.common.AppUtils;
import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.common.UploadCallback;
import com.apps.ixianren.common.UploadManager;
import com.apps.ixianren.image.ImageLoader;
import com.apps.ixianren.views.BirthdayPopup;
import com.apps.ixianren.views.CircleImageView;
import com.apps.ixianren.views.DateSelectListener;
import com.apps.ixianren.views.HeightPopup;
import com.apps.ixianren.views.HeightSelectListener;
import com.apps.ixianren.views.ImagePopup;
import com.apps.ixianren.views.LineEditText;
import com.apps.ixianren.views.TitleView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.GroupInfo;
import com.mitaro.apps.data.UserInfo;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.SaveProfileListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.request.AuthTask;
import com.mitaro.helper.DialogUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoActivity extends MyActivity implements OnClickListener,
		UploadCallback, DateSelectListener, HeightSelectListener, SaveProfileListener {

	private TitleView titleView;

	private View rootLayout;
	CircleImageView userIcon;
	private LineEditText nicknameText;
	private TextView heightText;
	private TextView birthdayText;
	private View maleButton;
	private View femaleButton;
	private View singleButton;
	private View marryButton;
	private View commitButton;
	private View termsButton;

	/**
	 * 0 selects male and any other value female; onClick only ever stores 0 or 1.
	 */
	private int gender = 0;
	/**
	 * 0 is single and is sent as changetag "n"; 1 is sent as "y".
	 */
	private int marriageStatus = 0;

	/**
	 * These defaults are shown at start and sent unchanged if the popups are never used, so the
	 * commit checks pass for them.
	 */
	private String height = "160";
	/**
	 * Kept as yyyyMMdd for sending; the screen shows it as yyyy/MM/dd.
	 */
	private String birthday = "19900101";

	ImageLoader imageLoader;
	private UploadManager imageUploader;
	private MyApplication app;
	private int iconCropSize;
	/**
	 * onCreate fills it from the "headerImageUrl" extra; commit is refused while it is empty.
	 */
	String headerImageUrl;
	ProgressDialog progressDialog;

	/**
	 * Upload callbacks report through this handler: what 0 when an upload starts, what 2 with a
	 * GroupInfo in obj when it finishes.
	 */
	private Handler handler = new UserInfoHandler(this);

	private void updateGenderSelection(int gender) {
		if (gender == 0) {
			maleButton.setSelected(true);
			femaleButton.setSelected(false);
		} else {
			maleButton.setSelected(false);
			femaleButton.setSelected(true);
		}
	}

	private void updateMarriageSelection(int status) {
		if (status == 0) {
			singleButton.setSelected(true);
			marryButton.setSelected(false);
		} else {
			singleButton.setSelected(false);
			marryButton.setSelected(true);
		}
	}

	/**
	 * An empty height leaves the previous text in place.
	 */
	private void showHeight(String height) {
		if (!TextUtils.isEmpty(height)) {
			heightText.setText(getString(R.string.n_height, height));
		}
	}

	@Override
	public final void onUploadStart() {
		Message msg = new Message();
		msg.what = 0;
		handler.sendMessage(msg);
	}

	@Override
	public final void onDateSelected(int year, int month, int date) {
		// The stored and displayed forms are built from the same year, month and date; an empty
		// display string leaves the old text showing.
		birthday = AppUtils.formatDate(year, month, date, "yyyyMMdd");
		String tmp = AppUtils.formatDate(year, month, date, "yyyy/MM/dd");
		if (!TextUtils.isEmpty(tmp)) {
			birthdayText.setText(tmp);
		}
	}

	@Override
	public final void onUploadFinished(int groupId, String groupName,
			String groupAvatar) {
		Message msg = new Message();
		msg.what = 2;
		// The uploaded group's id, name and avatar travel to the handler together as one
		// GroupInfo.
		GroupInfo result = new GroupInfo();
		result.setGroupId(groupId);
		result.setGroupName(groupName);
		result.setGroupAvatar(groupAvatar);
		msg.obj = result;
		handler.sendMessage(msg);
	}

	@Override
	public final void onResult(Result result) {
		if (result != null && result.isSuccess()) {
			// The cached user is updated only when present, with state "2" and the same gender
			// label that was sent; navigation to main happens either way.
			UserInfo info = ((MyApplication) getApplication()).getUserInfo();
			if (info != null) {
				info.setState(String.valueOf(2));
				info.setGender(getString(gender == 0 ? R.string.male : R.string.female));
				((MyApplication) getApplication()).setUser(info);
			}
			Navigator.openMain(UserInfoActivity.this);
			finish();
		}
	}

	@Override
	public final void onHeightSelected(String height) {
		this.height = height;
		showHeight(this.height);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1 and 2 crop the chosen picture, 3 uploads the cropped icon
		switch (requestCode) {
		// The picture is expected at iconDir/icon.jpg; only an OK result with that file present
		// goes on to cropping at iconCropSize.
		case 1:
			String tmpFileUri = AppUtils.iconDir + "icon.jpg";
			if (resultCode == RESULT_OK && new File(tmpFileUri).exists()) {
				Uri tmpUri = Uri.fromFile(new File(tmpFileUri));
				Navigator.cropImage(UserInfoActivity.this, tmpUri, iconCropSize);
			}
			break;
		case 2:
			// The chosen picture's uri is read from the returned intent; only a non-null intent
			// leads to cropping.
			if (data != null) {
				Uri uri = data.getData();
				Navigator.cropImage(UserInfoActivity.this, uri, iconCropSize);
			}
			break;
		case 3:
			// Uploading needs an OK result and a non-empty zoom_icon.jpg; it sends the cookie, the
			// field name "header" and the header-upload URL.
			String iconFileUri = AppUtils.iconDir + "zoom_icon.jpg";
			if (resultCode == RESULT_OK && !TextUtils.isEmpty(iconFileUri)
					&& new File(iconFileUri).length() > 0) {
				imageUploader.uploadImage(app.getCookie(), iconFileUri,
						"header",
						UserApi.getUserHeaderImageUploadUrl());
			}
			break;
		}
		// The superclass is called after the switch, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.user_info_user_icon:
			DialogUtils.hideKeyboard(this);
			ImagePopup imagePopup = new ImagePopup(this, false);
			imagePopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.user_info_height_txt:
			DialogUtils.hideKeyboard(this);
			// The popup receives the current height; a choice comes back through onHeightSelected.
			HeightPopup heightPopup = new HeightPopup(this, height);
			heightPopup.setHeightSelectListener(this);
			heightPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.user_info_birthday_txt:
			DialogUtils.hideKeyboard(this);
			BirthdayPopup birthdayPopup = new BirthdayPopup(this, birthday);
			birthdayPopup.setDateSelectListener(this);
			birthdayPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.user_info_male_btn:
			// Each toggle only changes state and redraws when the tapped option is not already
			// chosen.
			if (gender != 0) {
				gender = 0;
				updateGenderSelection(gender);
			}
			break;
		case R.id.user_info_female_btn:
			if (gender != 1) {
				gender = 1;
				updateGenderSelection(gender);
			}
			break;
		case R.id.user_info_single_btn:
			if (marriageStatus != 0) {
				marriageStatus = 0;
				updateMarriageSelection(marriageStatus);
			}
			break;
		case R.id.user_info_marry_btn:
			if (marriageStatus != 1) {
				marriageStatus = 1;
				updateMarriageSelection(marriageStatus);
			}
			break;
		case R.id.user_info_commit_btn:
			// Checks run in the order nickname, height, birthday, icon, and stop at the first
			// empty one with a toast.
			String nickname = nicknameText.getText().toString().trim();
			if (TextUtils.isEmpty(nickname)) {
				DialogUtils.showToast(this,
						getString(R.string.pls_enter_nickname));
			} else if (TextUtils.isEmpty(height)) {
				DialogUtils.showToast(this, getString(R.string.pls_enter_height));
			} else if (TextUtils.isEmpty(birthday)) {
				DialogUtils.showToast(this, getString(R.string.pls_enter_birthday));
			} else if (TextUtils.isEmpty(headerImageUrl)) {
				DialogUtils.showToast(this, getString(R.string.pls_upload_icon));
			} else {
				String sex = null;
				String changetag = null;
				// Gender is sent as the localized male or female string, and marriage status as
				// "y" or "n".
				if (gender == 0) {
					sex = getString(R.string.male);
				} else {
					sex = getString(R.string.female);
				}

				if (marriageStatus == 0) {
					changetag = "n";
				} else {
					changetag = "y";
				}

				DialogUtils.hideKeyboard(this);

				AuthTask task = new AuthTask(UserInfoActivity.this, nickname, height,
						birthday, sex, changetag, false);

				task.setListener(this);
				task.setShowProgress(true);
				task.enableErrorDialog();
				task.execute();

			}
			break;
		case R.id.user_info_terms_btn:
			// The privacy URL opens in whichever app handles ACTION_VIEW for it.
			Uri uri = Uri.parse(UserApi.getPrivacyUrl());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			headerImageUrl = bundle.getString("headerImageUrl");
		}

		// The cookie for icon uploads is taken from this application object.
		app = (MyApplication) getApplicationContext();

		imageLoader = new ImageLoader(this, 100, 100, 0);

		imageUploader = UploadManager.getInstance();
		// UploadManager comes from getInstance, so setting this activity as its callback routes
		// the following upload events here.
		imageUploader.setCallback(this);

		titleView = (TitleView) findViewById(R.id.title_view);

		titleView.getBackButton().setVisibility(View.VISIBLE);

		titleView.getTitleText().setVisibility(View.VISIBLE);
		titleView.getTitleText().setText(R.string.user_info);

		titleView.getBackButton().setOnClickListener(this);

		rootLayout = findViewById(R.id.user_info_root_layout);
		userIcon = (CircleImageView) findViewById(R.id.user_info_user_icon);
		nicknameText = (LineEditText) findViewById(R.id.user_info_nickname_txt);
		heightText = (TextView) findViewById(R.id.user_info_height_txt);
		birthdayText = (TextView) findViewById(R.id.user_info_birthday_txt);
		maleButton = findViewById(R.id.user_info_male_btn);
		femaleButton = findViewById(R.id.user_info_female_btn);
		singleButton = findViewById(R.id.user_info_single_btn);
		marryButton = findViewById(R.id.user_info_marry_btn);
		commitButton = findViewById(R.id.user_info_commit_btn);
		termsButton = findViewById(R.id.user_info_terms_btn);

		showHeight(height);

		if (!TextUtils.isEmpty(birthday)) {
			try {

				// Date.getYear counts from 1900 and getMonth from 0, so 19900101 reaches
				// formatDate as 1990, 0, 1.
				Date tmp = new SimpleDateFormat("yyyyMMdd").parse(birthday);
				if (tmp != null) {
					String birthdayDisplay = AppUtils.formatDate(tmp.getYear() + 1900,
							tmp.getMonth(), tmp.getDate(), "yyyy/MM/dd");
					birthdayText.setText(birthdayDisplay);
				}
			} catch (ParseException e) {
				// A parse failure is only logged, leaving the birthday text as the layout set it.
				e.printStackTrace();
			}
		}

		updateGenderSelection(gender);
		updateMarriageSelection(marriageStatus);

		if (!TextUtils.isEmpty(headerImageUrl)) {
			imageLoader.display(headerImageUrl, userIcon);
		}

		userIcon.setOnClickListener(this);
		heightText.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		maleButton.setOnClickListener(this);
		femaleButton.setOnClickListener(this);
		singleButton.setOnClickListener(this);
		marryButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		termsButton.setOnClickListener(this);

		// The icon directory is made if missing, ahead of onActivityResult reading icon.jpg and
		// zoom_icon.jpg from it.
		if (!new File(AppUtils.iconDir).exists()) {
			AppUtils.ensureDirectory(AppUtils.iconDir);
		}
		// This size is passed to both crop requests in onActivityResult.
		iconCropSize = getResources().getInteger(R.integer.icon_crop_size);

	}

}
