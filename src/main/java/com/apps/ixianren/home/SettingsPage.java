/*
 * Builds the settings tab: the user's own profile summary (avatar, nickname, and tag, question and
 * image counts) above a list of action buttons. The profile comes from a SelfProfileTask started
 * at construction and again on every onShow. Its result arrives in onResult(Object, Object), which
 * stores it as userDetail and fills the views. Most click handlers need that stored profile and do
 * nothing until a load has succeeded. Logout runs a LogoutTask whose result comes back through
 * onResult(Result), and bindUserDetail and updateImageCount push edited values into the stored
 * profile and its views.
 */
package com.apps.ixianren.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.ixianren.AccountSettingsActivity;
import com.apps.ixianren.ImagesGridActivity;
import com.apps.ixianren.MyApplication;
import com.apps.ixianren.PrivacyActivity;
import com.apps.ixianren.SecurityActivity;
import com.apps.ixianren.common.ImageUrls;
import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.image.ImageLoader;
import com.apps.ixianren.views.CircleImageView;
import com.apps.ixianren.views.TitleView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.UserDetail;
import com.mitaro.apps.data.UserInfo;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.LogoutListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.request.LogoutTask;
import com.mitaro.apps.request.SelfProfileTask;
import com.mitaro.apps.task.ResultListener;

public final class SettingsPage extends TabPage implements OnClickListener, ResultListener, LogoutListener {
	private MyApplication app;
	private ImageLoader imageLoader;
	private UserInfo userInfo;
	/**
	 * Null until the first successful profile load; each later successful load replaces it, while
	 * a failed load leaves the previous value in place.
	 */
	private UserDetail userDetail;
	
	private LinearLayout topLayout;
	private CircleImageView userIcon;
	private TextView nicknameView;
	private TextView tagsCountView;
	private TextView questionsCountView;
	private TextView imagesCountView;
	
	private TextView reminderButton;
	private TextView privacyButton;
	private TextView accountButton;
	private TextView aboutButton;
	private TextView logoutButton;

	public SettingsPage(Activity parent) {
		super(parent);
		
		ViewGroup rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.tab_settings, null);
		setRoot(rootView);
		
		TitleView titleView = (TitleView) root.findViewById(R.id.title_view);
		titleView.getTitleText().setVisibility(View.VISIBLE);
		titleView.getTitleText().setText(R.string.settings);

		topLayout = (LinearLayout) root.findViewById(R.id.settings_top_layout);
		userIcon = (CircleImageView) root.findViewById(R.id.settings_user_icon);
		nicknameView = (TextView) root.findViewById(R.id.settings_nickname);
		tagsCountView = (TextView) root.findViewById(R.id.settings_tags_count);
		questionsCountView = (TextView) root.findViewById(R.id.settings_questions_count);
		imagesCountView = (TextView) root.findViewById(R.id.settings_images_count);
		
		reminderButton = (TextView) root.findViewById(R.id.settings_reminder_btn);
		privacyButton = (TextView) root.findViewById(R.id.settings_privacy_btn);
		accountButton = (TextView) root.findViewById(R.id.settings_account_btn);
		aboutButton = (TextView) root.findViewById(R.id.settings_about_btn);
		logoutButton = (TextView) root.findViewById(R.id.settings_logout_btn);

		topLayout.setOnClickListener(this);
		tagsCountView.setOnClickListener(this);
		questionsCountView.setOnClickListener(this);
		imagesCountView.setOnClickListener(this);
		
		reminderButton.setOnClickListener(this);
		privacyButton.setOnClickListener(this);
		accountButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		
		app = (MyApplication) activity.getApplication();
		imageLoader = new ImageLoader(activity, 100, 100, 0);
		userInfo = app.getUserInfo();
		loadUserDetail();
	}
	
	private void loadUserDetail() {
		SelfProfileTask task = new SelfProfileTask(activity);
		task.setResultListener(this);
		// Load failures surface through the task's error dialog; the result callback simply
		// returns on them.
		task.enableErrorDialog();
		task.execute();
	}
	
	@Override
	public void onShow() {
		super.onShow();
		// Each show starts a fresh request, so the views show the profile from the latest
		// successful load.
		loadUserDetail();
	}
	
	/**
	 * Writes into the stored profile, so a profile must have been loaded first; the shown count is
	 * read back from that profile after the update.
	 */
	public void updateImageCount(int count){
	    userDetail.setImageCount(count);
        imagesCountView.setText(String.valueOf(userDetail.getImageCount()));
	}
	
	/**
	 * Copies nickname, height, marriage and agreeShared, plus the header image URL when it is
	 * non-empty, into the stored profile, which must already be loaded; null details are ignored.
	 * The counts and the user id keep their old values.
	 */
	public void bindUserDetail(UserDetail details){
		if(details != null){
			nicknameView.setText(details.getNick());
			if(!TextUtils.isEmpty(details.getHeaderImageUrl())){
		        imageLoader.display(details.getHeaderImageUrl() + ImageUrls.getImageSuffix(100), userIcon);
				this.userDetail.setHeaderImageUrl(details.getHeaderImageUrl());
			}
			this.userDetail.setNick(details.getNick());
			this.userDetail.setHeight(details.getHeight());
			this.userDetail.setMarriage(details.getMarriage());
			this.userDetail.setAgreeShared(details.getAgreeShared());
		}
	}
	
	/**
	 * Logout callback, registered with setListener. On failure nothing happens here; the task's
	 * error dialog is enabled. On success every open activity finishes before the login screen
	 * opens.
	 */
	@Override
	public void onResult(Result result) {
		if (result == null || !result.isSuccess()) {
			return;
		}

		app.getCache().finishAll();
		Navigator.openLogin(activity);
	}
	
    /**
     * Result of SelfProfileTask: a null or failed result is dropped; otherwise the result itself
     * is the UserDetail, which becomes the stored profile and fills the nickname, the avatar and
     * all three counts.
     */
    @Override
    public void onResult(Object task, Object result) {
        Result r = (Result) result;
        if (r == null || !r.isSuccess()) {
            return;
        }

        userDetail = (UserDetail) r;
        if (userDetail != null) {
            nicknameView.setText(userDetail.getNick());
            if (!TextUtils.isEmpty(userDetail.getHeaderImageUrl())) {
                imageLoader.display(userDetail
                        .getHeaderImageUrl() + ImageUrls.getImageSuffix(100), userIcon);
            }
            
            tagsCountView.setText(String.valueOf(userDetail.getTagCount()));
            questionsCountView.setText(String.valueOf(userDetail.getQuestionCount()));
            imagesCountView.setText(String.valueOf(userDetail.getImageCount()));
        }
    }

	@Override
	public void onClick(View view) {
		// The request codes 9, 7 and 10 passed to startActivityForResult come back to the hosting
		// activity's onActivityResult, where they tell the three screens apart.
		switch(view.getId()){
		case R.id.settings_top_layout:
			if(userDetail != null){
				Intent intent = new Intent();
				intent.setClass(activity, AccountSettingsActivity.class);
				intent.putExtra("user_detail", userDetail);
				activity.startActivityForResult(intent, 9);
			}
			break;
		case R.id.settings_tags_count:
			// Tags and questions also need a non-empty user id, since it is the only key passed to
			// the list screen.
			if(userDetail != null && !TextUtils.isEmpty(userDetail.getUserId())){
				Navigator.openTagsList(activity, userDetail.getUserId(), null);
			}
			break;
		case R.id.settings_questions_count:
			if(userDetail != null && !TextUtils.isEmpty(userDetail.getUserId())){
				Navigator.openQuestionList(activity, userDetail.getUserId(), null);
			}
			break;
		case R.id.settings_images_count:
			if(userDetail != null){
				Intent intent = new Intent();
				intent.setClass(activity, ImagesGridActivity.class);
				intent.putExtra("userId", userDetail.getUserId());
				// The images extra is passed as null, so the grid screen gets only the user id.
				intent.putParcelableArrayListExtra("images", null);
				activity.startActivityForResult(intent, 7);
			}
			break;
		case R.id.settings_privacy_btn:
			if(userDetail != null){
				Intent intent = new Intent();
				intent.setClass(activity, PrivacyActivity.class);
				intent.putExtra("user_detail", userDetail);
				activity.startActivityForResult(intent, 10);
			}
			break;
		// The account and about buttons work without a loaded profile.
		case R.id.settings_account_btn: {
			Intent intent = new Intent();
			intent.setClass(activity, SecurityActivity.class);
			activity.startActivity(intent);
			break;
		}
		case R.id.settings_about_btn: {
			// The about page opens through an ACTION_VIEW intent on the URL from UserApi, so
			// whichever app handles that URL shows it.
			Uri uri = Uri.parse(UserApi.getAboutUrl());
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		}
		case R.id.settings_logout_btn:
			// The task reports through setListener, so its result lands in onResult(Result), not
			// in the two-argument profile callback.
			LogoutTask task = new LogoutTask(activity);
			task.setListener(this);
			task.setShowProgress(true);
			task.enableErrorDialog();
			task.execute();
			break;
		}
	}
}
