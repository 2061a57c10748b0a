/*
 * Displays another user's profile: tags, up to three questions, friends, photos and like controls.
 * onCreate and onNewIntent read the user id, build the views, bind any cached profile and then,
 * when the network is up, start UserProfileTask, whose onResult(Object, Object) binds the fresh
 * profile. bindProfile picks one of two layouts from the relationship: "ff" and "st" get a photo
 * view with reject and accept buttons, and other relationships get the icon, image grid and share
 * button. A like state of 1, 2 or 3 decides phone masking and button selection. It is written by
 * the DislikeTask result, by request code 8 and by bindProfile, and onClick reads it. Request
 * codes 4, 5 and 6 bring back edited tags or questions, which update both the views and the lists
 * in userProfile.
 */
package com.apps.ixianren;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.apps.ixianren.adapter.ImageGridAdapter;
import com.apps.ixianren.common.ImageUrls;
import com.apps.ixianren.common.Navigator;
import com.apps.ixianren.image.ImageLoader;
import com.apps.ixianren.views.CircleImageView;
import com.apps.ixianren.views.FriendsImageView;
import com.apps.ixianren.views.InvitePopup;
import com.apps.ixianren.views.MyTagsView;
import com.apps.ixianren.views.PhotoView;
import com.apps.ixianren.views.TagPositionListener;
import com.apps.ixianren.views.TitleView;
import com.apps.ixianren.views.UserInfoView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.request.UserProfileTask;
import com.mitaro.apps.request.DislikeTask;
import com.mitaro.apps.data.Friend;
import com.mitaro.apps.data.FriendData;
import com.mitaro.apps.data.Image;
import com.mitaro.apps.data.MessageData;
import com.mitaro.apps.data.Question;
import com.mitaro.apps.data.Tag;
import com.mitaro.apps.data.UserDetail;
import com.mitaro.apps.data.UserProfile;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.DislikeFriendListener;
import com.mitaro.json.JsonParser;
import com.mitaro.helper.DialogUtils;
import com.mitaro.helper.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息显示界面
 */
public class UserProfileActivity extends MyActivity implements 
		View.OnClickListener, TagPositionListener, OnRefreshListener,
		com.mitaro.apps.task.ResultListener, DislikeFriendListener {

	/* 下拉刷新滚动视图 */
	private PullToRefreshScrollView scrollView;

	/* 标题栏 */
	private TitleView titleView;

	/* 用户头像 */
	private CircleImageView iconView;

	/* 用户昵称 */
	private TextView nicknameView;

	/* 用户标签数目 */
	private TextView tagsCountView;

	/* 用户标签更多 */
	private TextView tagsMoreView;

	/* 用户标签视图 */
	private MyTagsView tagsView;

	/* 问题数目视图 */
	private TextView questionsCountView;

	/* 问题更多 */
	private TextView questionsMoreView;

	/* 问题列表 */
	private LinearLayout questionsLayout;

	/* 用户个人信息 */
	private UserInfoView userInfoView;

	/* 朋友圈显示视图 */
	private FriendsImageView friendsView;

	/* 图片显示组 */
	private GridView imagesGridView;

	/* 图片显示列表 */
	private ViewGroup imagesView;

	/* 图片显示 */
	private ImageView topImageView;

	/* 单张照片显示 */
	private PhotoView photoView;

	/* 拒绝按钮 */
	private ImageButton rejectButton;

	/* 认可按钮 */
	private ImageButton acceptButton;

	/* 顶部空白一 */
	private LinearLayout topBlank0Layout;

	/* 顶部空白二 */
	private LinearLayout topBlank1Layout;

	/* 按钮栏目 */
	private LinearLayout buttonLayout;

	/* 图片显示栏布局 */
	private LinearLayout imagesLayout;

	/* 图片对象加载器 */
	private ImageLoader imageLoader;

	/* 列表点击事件 */
	private View.OnClickListener itemClickListener;

	/* 用户资料对象 */
	UserProfile userProfile;

	/* 用户ID */
	private String userId;

	/* 单张图片显示宽度 */
	private int imageWidth;

	/* 显示内容宽度 */
	private int contentWidth;

	/* 弹出框 */
	AlertDialog.Builder dialogBuilder;

	/**
	 * The listener is built before any view exists, and every question row made by
	 * addQuestionViews shares it.
	 */
	public UserProfileActivity() {
		itemClickListener = new UserProfileQuestionClickListener(this);
	}

	/**
	 * The cache file is named "profile_" plus the id. Only a parsed profile reporting success
	 * replaces userProfile, so an empty, missing or failed cache entry leaves the current state
	 * alone.
	 */
	private void loadCachedProfile(String userId) {
		if (!TextUtils.isEmpty(userId)) {
			BaseApplication ba = ((BaseApplication) getApplication());
			String data = ba.readUserFile("profile_" + userId);
			if (!TextUtils.isEmpty(data)) {
				UserProfile cachedProfile = new UserProfile();
				cachedProfile.parseJson(JsonParser.parseJsonObject(data));
				if (cachedProfile.isSuccess()) {
					userProfile = cachedProfile;
					bindProfile();
				}
			}
		}
	}

	private void addQuestionViews(List<Question> questions,
			ViewGroup container) {
		// Callers empty the container first, so a null or empty list leaves it empty.
		if (questions == null || questions.size() == 0)
			return;
		// At most three rows are built, so 5 questions produce rows 0 to 2, while the count view
		// shows the full total.
		for (int i = 0; i < questions.size() && i < 3; i++) {
			ViewGroup questionGroup = (ViewGroup) LayoutInflater.from(this)
					.inflate(R.layout.tqi_question_item, null);
			questionGroup.setOnClickListener(itemClickListener);
			// The row's position is its only per-row data, stored as an Integer tag for the shared
			// click listener.
			questionGroup.setTag(Integer.valueOf(i));
			TextView title = (TextView) questionGroup
					.findViewById(R.id.tqi_question_title);
			title.setText(questions.get(i).getQuestionTitle());
			TextView answerCountView = (TextView) questionGroup
					.findViewById(R.id.tqi_question_answer_count);
			answerCountView.setText(String.valueOf(questions.get(i)
					.getAnswerCount()));
			if (!TextUtils.isEmpty(questions.get(i).getAnswerHeaderUrl())) {
				ImageView iconView = (ImageView) questionGroup
						.findViewById(R.id.tqi_answer_lable);
				imageLoader.display(questions.get(i).getAnswerHeaderUrl()
						+ ImageUrls.getImageSuffix(32), iconView);
			}
			// The answer block is set visible or gone on each row, depending on whether the
			// question has reply text.
			if (TextUtils.isEmpty(questions.get(i).getReplyContent())) {
				questionGroup.findViewById(R.id.tqi_answer_c).setVisibility(View.GONE);
			} else {
				questionGroup.findViewById(R.id.tqi_answer_c).setVisibility(View.VISIBLE);
				TextView contentView = (TextView) questionGroup
						.findViewById(R.id.tqi_question_answer);
				contentView.setText(questions.get(i).getReplyContent());
			}
			container.addView(questionGroup, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * UserProfileTask reports back through onResult(Object, Object). The progress indicator is hidden
	 * only when no profile has been bound yet, such as a cache miss.
	 */
	private void fetchProfile(String userId) {
		UserProfileTask task = new UserProfileTask(this, userId);
		if (userProfile == null)
			task.setShowProgress(false);
		task.setResultListener(this);
		task.enableErrorDialog();
		task.execute();
	}

	private void initViews() {

		titleView = (TitleView) findViewById(R.id.title_view);
		titleView.getBackButton().setVisibility(View.VISIBLE);
		titleView.getTitleText().setVisibility(View.VISIBLE);
		titleView.getBackButton().setOnClickListener(this);
		titleView.getShareButton().setOnClickListener(this);

		scrollView = (PullToRefreshScrollView) findViewById(R.id.user_profile_scrollview);
		// Registers this activity for pull-to-refresh; the callback onRefresh() reloads the profile.
		scrollView.setOnRefreshListener(this);
		iconView = (CircleImageView) findViewById(R.id.user_profile_icon);
		nicknameView = (TextView) findViewById(R.id.user_profile_nickname);
		userInfoView = (UserInfoView) findViewById(R.id.user_profile_userinfo_view);
		// A tap on the icon opens the header image in onClick, and only when a header URL exists.
		iconView.setOnClickListener(this);
		friendsView = (FriendsImageView) findViewById(R.id.user_profile_friends_imageview);
		friendsView.setNetworkIcon();
		friendsView.showLeftMode();
		tagsCountView = (TextView) findViewById(R.id.user_profile_tags_count);
		tagsMoreView = (TextView) findViewById(R.id.user_profile_tags_more);
		tagsView = (MyTagsView) findViewById(R.id.user_profile_tags_view);
		tagsMoreView.setOnClickListener(this);
		tagsView.setChangeListener(this);
		questionsCountView = (TextView) findViewById(R.id.user_profile_questions_count);
		questionsMoreView = (TextView) findViewById(R.id.user_profile_questions_more);
		questionsLayout = (LinearLayout) findViewById(R.id.user_profile_questions_view);
		questionsMoreView.setOnClickListener(this);
		imagesView = (ViewGroup) findViewById(R.id.user_profile_images_view);
		imagesGridView = (GridView) findViewById(R.id.images_item_gridview);
		topImageView = (ImageView) findViewById(R.id.user_profile_top_image);
		topBlank0Layout = (LinearLayout) findViewById(R.id.user_profile_top_blank0);
		topBlank1Layout = (LinearLayout) findViewById(R.id.user_profile_top_blank1);
		buttonLayout = (LinearLayout) findViewById(R.id.user_profile_button_layout);
		imagesLayout = (LinearLayout) findViewById(R.id.user_profile_images_layout);
		photoView = (PhotoView) findViewById(R.id.user_profile_photo_view);

		rejectButton = (ImageButton) findViewById(R.id.user_profile_reject_btn);
		acceptButton = (ImageButton) findViewById(R.id.user_profile_accept_btn);
		rejectButton.setOnClickListener(this);
		acceptButton.setOnClickListener(this);

		// imageWidth splits the padded screen width into equal cells after the gaps. For example,
		// a 720 screen, padding 10 (times 4 gives 40), spacing 8 and 3 columns give (720 - 40 -
		// 16) / 3 = 221.
		int numGaps;
		int numCells; 
		int hGapSize = (int) getResources().getDimension(
				R.dimen.image_grid_spacing);
		numCells = getResources().getInteger(R.integer.image_grid_column_num);
		numGaps = numCells - 1;

		// The cast applies to the dimension before multiplying, so a padding of 10.5 becomes 10
		// and then 40.
		int contentPadding  = (int) getResources().getDimension(
				R.dimen.global_padding) * 4;
		imageWidth = (BaseApplication.getScreenWidth(this) - contentPadding
				- hGapSize * numGaps) / numCells;

		// This is the same padded width without gaps, and it limits how wide the tag view may
		// grow.
		contentWidth = BaseApplication.getScreenWidth(this) - contentPadding;
	}

	/**
	 * 设置页面资料
	 */
	private void bindProfile() {
		if (userProfile != null) {
			int height = BaseApplication.getScreenHeight(this);
			// Using the screen width as the blank height makes the top area square in photo mode.
			int blankHeight = BaseApplication.getScreenWidth(this);
			// Relationships "ff" and "st" switch to photo mode: one square blank with the photo
			// view and like buttons, while the icon, nickname, image grid and share button are
			// hidden.
			if (userProfile.getRelationship().equals("ff")
					|| userProfile.getRelationship().equals("st")) {
				height = blankHeight;
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topBlank0Layout
						.getLayoutParams();
				params.height = height;
				topBlank0Layout.setLayoutParams(params);
				topBlank1Layout.setVisibility(View.GONE);
				iconView.setVisibility(View.GONE);
				topImageView.setVisibility(View.INVISIBLE);
				buttonLayout.setVisibility(View.VISIBLE);
				imagesLayout.setVisibility(View.GONE);
				photoView.setVisibility(View.VISIBLE);
				titleView.getShareButton().setVisibility(View.GONE);
				nicknameView.setVisibility(View.GONE);
			} else {
				// Other relationships size the first blank as screen height divided by the ratio,
				// for example 1280 / 4 = 320, and the second blank to the list icon height.
				int heightRatio = getResources().getInteger(
						R.integer.user_profile_blank_ratio0);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topBlank0Layout
						.getLayoutParams();
				params.height = height / heightRatio;
				topBlank0Layout.setLayoutParams(params);

				LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) topBlank1Layout
						.getLayoutParams();
				params2.height = (int) getResources().getDimension(
						R.dimen.list_icon_height);
				topBlank1Layout.setLayoutParams(params2);
				topBlank1Layout.setVisibility(View.VISIBLE);
				iconView.setVisibility(View.VISIBLE);

				topImageView.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.GONE);
				imagesLayout.setVisibility(View.VISIBLE);
				photoView.setVisibility(View.GONE);
				titleView.getShareButton().setVisibility(View.VISIBLE);
				nicknameView.setVisibility(View.VISIBLE);
			}
			UserDetail detail = userProfile.getUserDetail();
			// With no like state the value stays 3, which below selects reject and leaves accept
			// unselected.
			int mutualLike = 3;
			if (!TextUtils.isEmpty(userProfile.getLikeState()))
				mutualLike = Integer.valueOf(userProfile.getLikeState());
			if (detail != null) {
				titleView.getTitleText().setText(detail.getNick());
				if (userProfile.getRelationship().equals("ff")
						|| userProfile.getRelationship().equals("st")) {
					// State 2 unmasks the phone and hides reject. When first-like parses to 1 it
					// also offers to add the number to contacts, and a missing or non-numeric
					// first-like only skips that dialog.
					if (mutualLike == 2) {
						userInfoView.setPhoneNumberMasked(false);
						try {
							if (Integer.parseInt(userProfile.getFirstLike()) == 1) {
								dialogBuilder = new AlertDialog.Builder(this);
								dialogBuilder.setTitle("线球");
								dialogBuilder.setMessage("你想添加他(她)的号码到手机联系人吗?");
								dialogBuilder.setIcon(R.drawable.ic_launcher);
								//点击“确定”后的监听器
									dialogBuilder
										.setPositiveButton("确定", new AddContactDialogListener(this));
								//点击“取消”后的监听器
								dialogBuilder
										.setNegativeButton("取消", new UserProfileCancelDialogListener(this));
								dialogBuilder.create().show();
							}
						} catch (NumberFormatException e) {

						}
						rejectButton.setVisibility(View.GONE);
					} else {
						userInfoView.setPhoneNumberMasked(true);
						rejectButton.setVisibility(View.VISIBLE);
					}
					// Reject is selected only for 3, and accept only for 1 or 2. For example, 1
					// gives a visible, unselected reject and a selected accept.
					rejectButton.setSelected(mutualLike == 3);
					if (mutualLike == 1
							|| mutualLike == 2)
						acceptButton.setSelected(true);
					else
						acceptButton.setSelected(false);
				} else {
					// Outside photo mode the phone number is always shown unmasked.
					userInfoView.setPhoneNumberMasked(false);
				}
				nicknameView.setText(detail.getNick());
				if (!TextUtils.isEmpty(detail.getHeaderImageUrl())) {
					imageLoader.display(detail.getHeaderImageUrl()
							+ ImageUrls.getImageSuffix(100), iconView);
				}
				userInfoView.bindUserDetail(detail);
				List<FriendData> friendSource = null;
				List<Friend> friends = new ArrayList<Friend>();
				// "ff" shows mutual friends, and every other relationship, "st" included, shows
				// the friends circle. Each FriendData is copied into a new Friend, and a null
				// source gives an empty list.
				if (userProfile.getRelationship().equals("ff")) {
					friendsView.setTitle(R.string.common_friends);
					friendSource = userProfile.getMutualFriends();
				} else {
					friendsView.setTitle(R.string.friends_circle);
					friendSource = userProfile.getFriendsCircle();
				}
				if (friendSource != null && friendSource.size() > 0)
					for (FriendData f : friendSource) {
						Friend x = new Friend();
						x.applyData(f);
						friends.add(x);
					}
				friendsView.setFriends(friends);
				friendsView.setOnClickListener(this);

				// The count is set even when it is 0, but the tag view is rebuilt only for a
				// non-empty list, so earlier tags stay on screen if a refresh returns none.
				int tagCount = 0;
				List<Tag> tags = userProfile.getTags();
				if (tags != null)
					tagCount = tags.size();
				tagsCountView.setText(getString(R.string.n_tags_count,
						String.valueOf(tagCount)));
				if (tags != null && tags.size() > 0) {
					tagsView.clearTags();
					tagsView.addTags(tags);
					tagsView.setMaxWidth(contentWidth);
					tagsView.setMaxRows();
					tagsView.refresh();
				}
				int questionCount = 0;
				List<Question> questions = userProfile.getQuestions();
				if (questions != null)
					questionCount = questions.size();
				questionsCountView.setText(getString(R.string.n_questions_count,
						String.valueOf(questionCount)));
				// Removing the old rows first keeps a cache bind followed by a network bind from
				// doubling them.
				questionsLayout.removeAllViews();
				addQuestionViews(questions, questionsLayout);
				List<Image> images = userProfile.getImages();
				if (userProfile.getRelationship().equals("ff")
						|| userProfile.getRelationship().equals("st")) {
					photoView.setImages(images, detail.getHeaderImageUrl());
				} else {
					ViewGroup layout = imagesView;
					if (images != null && images.size() > 0) {
						int hGapSize = (int) getResources().getDimension(
								R.dimen.image_grid_spacing);
						int numCells = getResources().getInteger(
								R.integer.image_grid_column_num);
						// 最多显示两行图片
						int line = images.size() / numCells;
						// Rows round up and are capped at two. For example, 7 images in 3 columns
						// give 2 rows plus 1, so 3 rows, capped to 2, and with width 221 and
						// spacing 8 the height is 2 * 221 + 8 = 450.
						if (images.size() % numCells != 0)
							line++;
						if (line > 2)
							line = 2;
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imagesGridView
								.getLayoutParams();
						params.height = imageWidth * line + hGapSize
								* (line - 1);

						imagesGridView.setLayoutParams(params);
						// A fresh copy is shared by the adapter and the item click listener, so
						// both index the same list.
						ArrayList<Image> grids = new ArrayList<Image>();
						grids.addAll(images);
						ImageGridAdapter adapter = new ImageGridAdapter(this,
								grids);
						adapter.setItemSize(imageWidth);
						imagesGridView.setAdapter(adapter);
						imagesGridView
								.setOnItemClickListener(new UserProfileItemClickListener(
										this, grids));
					}
				}
				// A detail state of 3 shows the unregistered message with a dialog listener that
				// leaves the screen.
				int state = Integer.parseInt(detail.getState());
				if (state == 3) {
					DialogUtils.showMessageDialog(this,
							getString(R.string.confirm),
							getString(R.string.user_unregister),
							new UserProfileExitDialogListener(this));
				}
			}
			// Every bind, cached or fetched, ends by scrolling back to the top.
			final ScrollView view = (ScrollView) scrollView.getRefreshableView();
			view.smoothScrollTo(0, 0);
		}
	}

	@Override
	public final void onRefresh() {
		fetchProfile(userId);
	}

	@Override
	public final void onTagSelectedAt(Tag tag, int position) {
		// Copies agree and disagree counts into the profile's tag at the same position. This
		// relies on tagsView holding the profile's tags in the same order, which bindProfile and
		// request code 4 keep by filling both from one list.
		if (userProfile == null)
			return;
		if (tag != null) {
			List<Tag> tags = userProfile.getTags();
			if (tags != null && tags.size() > 0) {
				tags.get(position).setAgreeCount(tag.getAgreeCount());
				tags.get(position).setDisagreeCount(tag.getDisagreeCount());
			}
		}
	}

	@Override
	public final void onResult(Result result) {
		// A successful DislikeTask switches to state 3: the phone is masked, reject is shown and
		// selected, accept is cleared, and "3" is stored so a second reject tap does nothing.
		if (result != null && result.isSuccess()) {
			int code = Integer.parseInt(((MessageData) result).getSendState());
			userInfoView.setPhoneNumberMasked(true);
			rejectButton.setVisibility(View.VISIBLE);
			rejectButton.setSelected(true);
			acceptButton.setSelected(false);
			if (userProfile != null)
				userProfile.setLikeState(String.valueOf(3));
		}

	}

	@Override
	public final void onResult(Object sender, Object data) {
		Result result = (Result) data;
		// The pull indicator always stops, and a failed or null result keeps the current profile
		// on screen.
		scrollView.onRefreshComplete();
		if (result != null && result.isSuccess()) {
			userProfile = (UserProfile) result;
			bindProfile();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle;
		List<Tag> tags;
		List<Question> questions;
		Question question;
		switch (requestCode) {
		case 4:
			if (data != null) {
				bundle = data.getExtras();
				if (bundle != null) {
					// A missing or empty "tags" list changes nothing. Otherwise the tag view and
					// the profile's list are both replaced in place.
					tags = bundle.getParcelableArrayList("tags");
					if (tags != null && tags.size() > 0) {
						tagsCountView.setText(getString(R.string.n_tags_count,
								tags.size()));
						tagsView.getTags().clear();

						tagsView.addTags(tags);
						tagsView.setMaxWidth(contentWidth);
						tagsView.setMaxRows();
						tagsView.refresh();

						userProfile.getTags().clear();
						userProfile.getTags().addAll(tags);
					}
				}
			}
			break;
		case 5:
			if (data != null) {
				bundle = data.getExtras();
				if (bundle != null) {
					// A non-empty "questions" list replaces both the displayed rows (still only
					// the first three) and the profile's question list.
					questions = bundle.getParcelableArrayList("questions");
					if (questions != null && questions.size() > 0) {
						questionsCountView.setText(getString(
								R.string.n_questions_count, questions.size()));
						questionsLayout.removeAllViews();
						addQuestionViews(questions, questionsLayout);
						userProfile.getQuestions().clear();
						userProfile.getQuestions().addAll(questions);
					}
				}
			}
			break;
		case 6:
			// 更新对应问题的回答内容和回答数
			if (data != null) {
				bundle = data.getExtras();
				if (bundle != null) {
					question = bundle.getParcelable("questions");
					if (question != null
							&& !TextUtils.isEmpty(question.getQuestionId())) {
						// Every stored question with a matching id takes the returned reply and
						// answer count, and then the rows are rebuilt from the profile's list.
						questions = userProfile.getQuestions();
						if (questions != null && questions.size() > 0)
							for (int i = 0; i < questions.size(); i++) {
								Question q = questions.get(i);
								if (q != null
										&& !TextUtils.isEmpty(q.getQuestionId())
										&& q.getQuestionId().equals(
												question.getQuestionId())) {
									q.setReplyContent(question
											.getReplyContent());
									q.setAnswerCount(question.getAnswerCount());
								}
							}
						questionsLayout.removeAllViews();
						addQuestionViews(questions, questionsLayout);
					}
				}
			}
			break;
		case 8:
			if (data != null) {
				bundle = data.getExtras();
				if (bundle != null) {
					// A missing "likeState" key reads as 0, which masks the phone, shows reject
					// and selects neither button. The same 1, 2, 3 mapping as bindProfile applies,
					// and the state is stored for later clicks.
					int state = bundle.getInt("likeState");
					if (state == 2) {
						userInfoView.setPhoneNumberMasked(false);
						rejectButton.setVisibility(View.GONE);
					} else {
						userInfoView.setPhoneNumberMasked(true);
						rejectButton.setVisibility(View.VISIBLE);
					}
					rejectButton.setSelected(state == 3);
					if (state == 1 || state == 2)
						acceptButton.setSelected(true);
					else
						acceptButton.setSelected(false);
					if (userProfile != null)
						userProfile.setLikeState(String.valueOf(state));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Parsed before the switch. Without a profile, or with an empty like state, it stays 0.
		int mutualLike = 0;
		// A non-numeric like state makes parseInt throw here, before any button is handled.
		if (userProfile != null && !TextUtils.isEmpty(userProfile.getLikeState()))
			mutualLike = Integer.parseInt(userProfile.getLikeState());
		switch (v.getId()) {
		case R.id.user_profile_friends_imageview:
			if (userProfile != null) {
				// The list opened matches the one bindProfile showed: mutual friends for "ff" and
				// the friends circle otherwise.
				if (userProfile.getRelationship().equals("ff"))
					Navigator.openFriendsList(this, userId,
							userProfile.getMutualFriends());
				else
					Navigator.openFriendsList(this, userId,
							userProfile.getFriendsCircle());
			}
			break;
		case R.id.user_profile_tags_more:
			if (userProfile != null)
				Navigator.openTagsList(this, userId, userProfile.getTags());
			break;
		case R.id.user_profile_questions_more:
			if (userProfile != null)
				Navigator.openQuestionList(this, userId,
						userProfile.getQuestions());
			break;
		case R.id.user_profile_icon:
			if (userProfile == null)
				break;
			UserDetail detail = userProfile.getUserDetail();
			if (detail == null || TextUtils.isEmpty(detail.getHeaderImageUrl()))
				break;
			// The header image goes to the browser as a one-item list opened at index 0.
			ArrayList<Image> images = new ArrayList<Image>();
			Image image = new Image();
			image.setImageUrl(detail.getHeaderImageUrl());
			images.add(image);
			Navigator.openImageBrowser(this, images, 0);
			break;
		case R.id.user_profile_reject_btn:
			// State 3 is already a rejection, so no request is sent. With no profile the state is
			// 0 and the task still runs with only the user id.
			if (mutualLike == 3)
				break;
			final DislikeTask task = new DislikeTask(this, userId);
			task.setShowProgress(true);
			// The result arrives in onResult(Result) through DislikeFriendListener.
			task.setListener((DislikeFriendListener) this);
			task.enableErrorDialog();
			task.execute();
			break;
		case R.id.user_profile_accept_btn:
			if (userProfile != null) {
				// State 2 only shows a toast, and every other state opens the recommend list with
				// the mutual friends.
				if (mutualLike == 2) {
					DialogUtils.showToast(this, getString(R.string.mutual_like));
				} else {
					Navigator.openRecommendList(this, userId, null,
							userProfile.getMutualFriends(), false);
				}
			}
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.share_btn:
			if (userProfile != null) {
				detail = userProfile.getUserDetail();
				// A missing share flag returns at once. Only "y" counts as agreeing, and any other
				// value gives false.
				if (detail == null
						|| TextUtils.isEmpty(detail.getAgreeShared()))
					return;
				boolean isAgreeShared = false;
				if (detail.getAgreeShared().equals("y"))
					isAgreeShared = true;
				InvitePopup inviteView = new InvitePopup(this, userId,
						detail.getPhone(), true, isAgreeShared,
						detail.getHeaderImageUrl());
				Log.i("UserProfileActivity", detail.getHeaderImageUrl()+"-->");
				// The popup is anchored at the bottom centre of the root layout.
				inviteView.showAtLocation(
						(View) findViewById(R.id.user_profile_root_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A profile link carries the user id after its 33-character prefix; a "userId" extra, when
	 * given, takes its place.
	 */
	private void readUserId(Intent intent) {
		Bundle extras = intent.getExtras();
		// When the intent has neither a link nor a "userId" extra, userId keeps its previous
		// value: null on first creation, or the last user's id in onNewIntent.
		String path = intent.getDataString();
		// 从链接中截取用户ID
		if (path != null)
			userId = path.substring(33);
		if (extras != null)
			userId = extras.getString("userId", userId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);
		readUserId(getIntent());
		imageLoader = new ImageLoader(this, 100, 100, 0);
		initViews();
		// The cached profile is bound before any fetch, so something shows offline. That also
		// decides, in fetchProfile, whether the task's progress stays enabled.
		loadCachedProfile(userId);
		if (NetworkHelper.isNetworkAvailable(this))
			fetchProfile(userId);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The layout is inflated again, so initViews must run to replace every view reference.
		// userProfile is cleared so a cache miss does not keep the previous user's data.
		setContentView(R.layout.activity_user_profile);
		readUserId(intent);
		// Unlike onCreate, the image loader is taken from the application rather than built here.
		imageLoader = ((MyApplication) this.getApplicationContext())
				.getImageLoader(this);
		initViews();
		userProfile = null;
		loadCachedProfile(userId);
		if (NetworkHelper.isNetworkAvailable(this))
			fetchProfile(userId);
	}
}
