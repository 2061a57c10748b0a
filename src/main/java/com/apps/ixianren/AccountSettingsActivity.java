package com.apps.ixianren;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.apps.ixianren.common.AppUtils;
import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.common.UploadCallback;
import com.apps.ixianren.common.UploadManager;
import com.apps.ixianren.common.ImageUrls;
import com.apps.ixianren.image.ImageLoader;
import com.apps.ixianren.views.CircleImageView;
import com.apps.ixianren.views.HeightPopup;
import com.apps.ixianren.views.HeightSelectListener;
import com.apps.ixianren.views.ImagePopup;
import com.apps.ixianren.views.LineEditText;
import com.apps.ixianren.views.LineTextView;
import com.apps.ixianren.views.MarryChoiceListener;
import com.apps.ixianren.views.MarryPopup;
import com.apps.ixianren.views.TitleView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.GroupInfo;
import com.mitaro.apps.data.UserDetail;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.SaveProfileListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.request.AuthTask;
import com.mitaro.helper.DialogUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Account settings activity, can modify nickname and height
 */
public class AccountSettingsActivity extends MyActivity 
		implements View.OnClickListener, View.OnTouchListener, UploadCallback, HeightSelectListener, MarryChoiceListener, SaveProfileListener {
	/**
	 * Request codes for the camera, gallery and crop steps. onActivityResult branches on these,
	 * so they must stay distinct.
	 */
	private static final int RESULT_BY_TAKE_PHOTO = 1;               // take a photo as the avatar
	private static final int RESULT_BY_SELECT_IMAGE = 2;             // select a picture form system gallery
	private static final int RESULT_BY_CAMERA_CROP = 3;              // finished the image crop
	
	/**
	 * Message what codes posted to AccountIconHandler, which switches on them.
	 */
	static final int PROGRESS_DISPLAY = 0;                           // avatar upload started
	static final int UPLOAD_FINISHED = 2;                            // avatar upload result
	
	private TitleView titleView;                                     // title view
	private View rootLayout;                                         // root layout
	CircleImageView userIcon;                                          // user avatar image
	private LineEditText nicknameInput;                                // input nickname
	private LineTextView birthdayText;                                   // display birthday
	private LineTextView heightText;                                     // the height which selected by user
	private LineTextView genderText;                                     // the gender 
	private LineTextView marriageText;                                   // marriage status
	
	private int marriageStatus = 0;                                  // user marriage status
	private String nickname;                                         // user nickname
	private String heightValue;                                      // the height value which selected by user
	private String marriageFlag;                                     // marriage flag to decide whether the user has married
	
	private MyApplication app;                                       // application
	UserDetail userDetail;                                           // user detail data
	ImageLoader imageLoader;                                         // image loader
	private UploadManager iconUploader;                              // upload user avatar image

	private int iconCropSize; 
	
	ProgressDialog progressDialog; 
	
	/**
	 * Upload callbacks only post messages here, so all avatar UI work happens in the handler.
	 */
	private Handler handler = new AccountIconHandler(this);          // the avatar handler
	
	/**
	 * Notify the handler that the avatar image upload has started
	 */
	@Override
	public final void onUploadStart() {
		Message msg = new Message();
		msg.what = PROGRESS_DISPLAY;
		handler.sendMessage(msg);
	}

	/**
	 * Update height text view after selecting the height
	 */
	@Override
	public final void onHeightSelected(String selHeight) {
		heightValue = selHeight;
		heightText.setText(getString(R.string.n_height, selHeight));
	}
	
	/**
	 * Update marriage text view after selecting the marriage status
	 */
	@Override
	public final void onMarryChoiceSelected(int selChoice) {
		marriageStatus = selChoice;
		// 0 means single; any other value is shown as married.
		marriageText.setText(marriageStatus == 0 ? R.string.single : R.string.married);
	}
	
	/**
	 * Pass the result of the avatar image upload to the handler
	 */
	@Override
	public final void onUploadFinished(int code, String message, String result) {
		Message msg = new Message();
		msg.what = UPLOAD_FINISHED;
		
		// GroupInfo only carries the upload result here: the group id holds the result code, the
		// name holds the server's reply (the image JSON) and the avatar holds the local file path.
		GroupInfo groupInfo = new GroupInfo();
		groupInfo.setGroupId(code);
		groupInfo.setGroupName(message);
		groupInfo.setGroupAvatar(result);
		
		msg.obj = groupInfo;
		handler.sendMessage(msg);
	}

	/**
	 * In case of saving the user info successfully, update the user
	 * detail data, pass it to parent activity and return to
	 * parent activity
	 */
	@Override
	public final void onResult(Result result) {
		if (result != null && result.isSuccess()) {
			if (userDetail != null) {
				userDetail.setNick(nickname);
				// heightValue must be an integer string. It comes from the profile's int height or
				// from the height popup, and anything else throws NumberFormatException.
				userDetail.setHeight(Integer.parseInt(heightValue));
				// marriageFlag was set to "n" or "y" just before the request was sent.
				userDetail.setMarriage(marriageFlag);
			}
			
			Intent intent = new Intent();
			// If no user detail came in the intent, the extra is null and the parent receives no
			// data.
			intent.putExtra("user_detail", userDetail);
			setResult(RESULT_OK, intent);
			finish();
		} 
	}
	
	/**
	 * 1. In case of take photo by user or select an image from the gallery,
	 * crop the image
	 * 2. In case of the crop finished, upload the cropped avatar image to server
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String file = null;
		
		switch(requestCode) {
		case RESULT_BY_TAKE_PHOTO :
			// The camera writes to this fixed path, so cropping starts only if the camera returned
			// a photo and that file exists.
			file = AppUtils.iconDir + "icon.jpg";
			if (resultCode == RESULT_OK && new File(file).exists()) {
				Navigator.cropImage(this, Uri.fromFile(new File(file)), iconCropSize);
			}
			
			break;
			
		case RESULT_BY_SELECT_IMAGE :
			// data is null when the gallery returns nothing, for example after a cancel. In that
			// case no crop starts.
			if (data != null) {
				Navigator.cropImage(this, data.getData(), iconCropSize);
			}
			
			break;
			
		case RESULT_BY_CAMERA_CROP:
			// The crop writes its output here. Only a finished crop's non-empty file is uploaded,
			// under the field name "header".
			file = AppUtils.iconDir + "zoom_icon.jpg";
			if (resultCode == RESULT_OK && !TextUtils.isEmpty(file) && new File(file).length() > 0) {
				iconUploader.uploadImage(app.getCookie(), file, "header", UserApi.getUserHeaderImageUploadUrl());
			}
			
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Pass the user detail data to parent activity when pressing
	 *  back key
	 */
	@Override
	public void onBackPressed() {
		// Back returns RESULT_OK even when nothing changed, so the parent always gets the current
		// detail.
		Intent intent = new Intent();
		intent.putExtra("user_detail", userDetail);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Handle all click event:
	 * 1. Back to parent activity which is before this activity. Pass
	 * the user detail data to the parent activity
	 * 2. Select user's avatar image
	 * 3. Select user's marriage status
	 * 4. Select user's height
	 * 5. Account settings, modify nickname and height, then commit
	 * change to server
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_btn:
			Intent intent = new Intent();
			intent.putExtra("user_detail", userDetail);
			setResult(RESULT_OK, intent);
			finish();
			break;
			
		case R.id.share_btn:
			// The nickname is trimmed first, so a whitespace-only nickname is rejected.
			nickname = nicknameInput.getText().toString().trim();
			if (TextUtils.isEmpty(nickname)) {
				DialogUtils.showToast(this, getString(R.string.pls_enter_nickname));
				return;
			}
			
			if (TextUtils.isEmpty(heightValue)) {
				DialogUtils.showToast(this, getString(R.string.pls_enter_height));
				return;
			}
			
			// The server expects "n" for single and "y" for married.
			marriageFlag = (marriageStatus == 0 ? "n" : "y");
			DialogUtils.hideKeyboard(this);
			// Nothing is sent without userDetail, because birthday and gender come from it. They
			// are passed unchanged since this screen cannot edit them.
			if (userDetail != null) {
				AuthTask authTask = new AuthTask(this, nickname, heightValue, userDetail.getBirthday(),
						userDetail.getGender(), marriageFlag, true); 
				authTask.setListener(this);
				authTask.setShowProgress(true);
				authTask.enableErrorDialog();
				authTask.execute();
			}
			break;
			
		case R.id.account_settings_user_icon:
			DialogUtils.hideKeyboard(this);
			ImagePopup imagePopup = new ImagePopup(this, false);
			imagePopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			
		case R.id.account_settings_marry_txt:
			DialogUtils.hideKeyboard(this);
			MarryPopup marryPopup = new MarryPopup(this, marriageStatus);
			marryPopup.setMarryChoiceListener(this);
			marryPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			
		case R.id.account_settings_height_txt:
			DialogUtils.hideKeyboard(this);
			// The popup opens preset to the current height.
			HeightPopup heightPopup = new HeightPopup(this, heightValue);
			heightPopup.setHeightSelectListener(this);
			heightPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}

	/**
	 * Initialize activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_settings);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userDetail = extras.getParcelable("user_detail"); 
		}
		
		app = (MyApplication)getApplicationContext();
		
		imageLoader = new ImageLoader(this, 100, 100, 0);
		titleView = (TitleView)findViewById(R.id.title_view);
		titleView.getBackButton().setVisibility(View.VISIBLE);
		titleView.getTitleText().setVisibility(View.VISIBLE);
		titleView.getTitleText().setText(R.string.user_info);
		titleView.getShareButton().setVisibility(View.VISIBLE);
		titleView.getShareButton().setText(R.string.commit);
		titleView.getBackButton().setOnClickListener(this);
		titleView.getShareButton().setOnClickListener(this);
		
		rootLayout = findViewById(R.id.account_settings_root_layout);
		
		userIcon = (CircleImageView)findViewById(R.id.account_settings_user_icon);
		nicknameInput = (LineEditText)findViewById(R.id.account_settings_nickname_txt);
		birthdayText = (LineTextView)findViewById(R.id.account_settings_birthday_txt);
		heightText = (LineTextView)findViewById(R.id.account_settings_height_txt);
		genderText = (LineTextView)findViewById(R.id.account_settings_gender_txt);
		marriageText = (LineTextView)findViewById(R.id.account_settings_marry_txt);
		userIcon.setOnClickListener(this);
		heightText.setOnClickListener(this);
		marriageText.setOnClickListener(this);
		rootLayout.setOnTouchListener(this);
		
		if (userDetail != null) {
			if (!TextUtils.isEmpty(userDetail.getHeaderImageUrl())) {
				// Requests the 100-size image variant, matching the loader's 100x100 target.
				imageLoader.display(userDetail.getHeaderImageUrl() + ImageUrls.getImageSuffix(100), userIcon);
			}
			nicknameInput.setText(userDetail.getNick());
			if (!TextUtils.isEmpty(userDetail.getNick())) {
				// Puts the cursor at the end of the existing nickname.
				nicknameInput.setSelection(userDetail.getNick().length());
			}
			heightText.setText(getString(R.string.n_height, userDetail.getHeight()));
			// Seeding heightValue from the profile lets commit pass without reopening the height
			// popup.
			heightValue = String.valueOf(userDetail.getHeight());
			// getMarriage() must not be null. Only "y" maps to married (1); anything else maps to
			// single.
			marriageStatus = (userDetail.getMarriage().equals("y") ? 1 : 0);
			marriageText.setText(marriageStatus == 0 ? R.string.single : R.string.married);
			
			String birthday = userDetail.getBirthday();
			if (!TextUtils.isEmpty(birthday)) {
				// The birthday is stored as yyyyMMdd. For example, "19900315" parses to getYear()
				// 90, so 1990, and getMonth() 2, because Date months start at 0.
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				try {
					Date date = format.parse(birthday);
					if (date != null) {
						String value =  AppUtils.formatDate(date.getYear() + 1900, date.getMonth(), date.getDate(), "yyyy/MM/dd");
						// forbid_modify is appended to mark the field as read-only.
						birthdayText.setText(value + getString(R.string.forbid_modify));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			genderText.setText(userDetail.getGender() + getString(R.string.forbid_modify));
		}
		
		// The camera and crop steps write into iconDir, so it must exist before either one starts.
		if (!new File(AppUtils.iconDir).exists()) {
			AppUtils.ensureDirectory(AppUtils.iconDir);
		}
		
		// The shared uploader reports back to this activity through the UploadCallback methods.
		iconUploader = UploadManager.getInstance();
		iconUploader.setCallback(this);
		iconCropSize = getResources().getInteger(R.integer.icon_crop_size);
	}

	/**
	 * Hide key board when user touching outside in account
	 * settings activity
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		DialogUtils.hideKeyboard(this);
		// Returning true consumes touches on the root layout after the keyboard is hidden.
		return true;
	}
}
