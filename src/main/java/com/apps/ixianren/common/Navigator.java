/*
 * Builds explicit Intents to open app screens, passing data as extras whose key strings the target
 * activities must read under the same names. Screens opened with startActivityForResult use fixed
 * request codes (tags 4, questions 5, answers 6, recommendations 8, crop 3), so the caller's
 * onActivityResult tells them apart by these numbers. openImageBrowser converts Image objects into
 * ImageItemInfo entries by URL. cropImage hands a picture to the system crop action, which writes
 * its result into a file instead of returning it.
 */
package com.apps.ixianren.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.apps.ixianren.AnswerListActivity;
import com.apps.ixianren.FriendsListActivity;
import com.apps.ixianren.LoginActivity;
import com.apps.ixianren.MainActivity;
import com.apps.ixianren.QuestionListActivity;
import com.apps.ixianren.RecommendListActivity;
import com.apps.ixianren.RegisterActivity;
import com.apps.ixianren.TagsListActivity;
import com.apps.ixianren.UserInfoActivity;
import com.apps.ixianren.UserProfileActivity;
import com.braterix.ixianren.imagebrowser.ImageBrowserActivity;
import com.braterix.ixianren.imagebrowser.ImageItemInfo;
import com.mitaro.apps.data.Image;

import java.io.File;
import java.util.ArrayList;

public final class Navigator {
	
	
	// 跳转到 注册界面
	public static void openRegister(Context context, int operation_type) {
		Intent intent=new Intent();
		intent.setClass(context, RegisterActivity.class);
		intent.putExtra("operation_type", operation_type);
		context.startActivity(intent);
	}
	
	// 跳转到 “个人信息和头像”界面
	public static void openUserInfo(Context context, String headerImageUrl) {
		Intent intent=new Intent();
		intent.setClass(context, UserInfoActivity.class);
		intent.putExtra("headerImageUrl", headerImageUrl);
		context.startActivity(intent);
	}
	
	// 打开主页面
	public static void openMain(Context context) {
		Intent intent=new Intent();
		intent.setClass(context, MainActivity.class);
		context.startActivity(intent);
	}
	
	// 跳至 好友列表
	public static void openFriendsList(Context context, String userId, ArrayList friends) {
		Intent intent = new Intent();
		intent.setClass(context, FriendsListActivity.class);
		intent.putExtra("userId", userId);
		// The lists travel as parcelable array extras, so their elements must be Parcelable; the
		// same holds for the questions, tags and mutualFriends lists below.
		intent.putParcelableArrayListExtra("friends", friends);
		context.startActivity(intent);
	}
	
	// 跳转到个人资料页
	public static void openUserProfile(Context context, String userId, boolean is_friend) {
		Intent intent = new Intent();
		intent.setClass(context, UserProfileActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("is_friend", is_friend);
		context.startActivity(intent);
	}
	
	// 问题列表界面
	public static void openQuestionList(Activity activity, String userId, ArrayList questions) {
		Intent intent = new Intent();
		intent.setClass(activity, QuestionListActivity.class);
		intent.putExtra("userId", userId);
		intent.putParcelableArrayListExtra("questions", questions);
		activity.startActivityForResult(intent, 5);
	}
	
	// 答案列表界面
	public static void openAnswerList(Activity activity, String questionId, String questionTitle) {
		Intent intent = new Intent();
		intent.setClass(activity, AnswerListActivity.class);
		intent.putExtra("questionId", questionId);
		intent.putExtra("questionTitle", questionTitle);
		activity.startActivityForResult(intent, 6);
	}
	
	// 跳转到 标签界面
	public static void openTagsList(Activity activity, String userId, ArrayList tags) {
		Intent intent = new Intent();
		intent.setClass(activity, TagsListActivity.class);
		intent.putExtra("userId", userId);
		intent.putParcelableArrayListExtra("tags",tags);
		activity.startActivityForResult(intent, 4);
	}
	
	// 跳转到 登录页面
	public static void openLogin(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		intent.putExtra("is_login", true);
		context.startActivity(intent);
	}
	
	// 图片浏览
	public static void openImageBrowser(Activity context, ArrayList images, int curIndex) {
		// Null or empty input starts nothing. Otherwise every element must be an Image, since each
		// is cast to read its URL, and curIndex is passed unchecked as the starting position.
		if (images == null || images.size() == 0) {
			return;
		}
		ArrayList imgFilesInfo = new ArrayList();
		for (int i=0; i< images.size(); i++) {
			imgFilesInfo.add(new ImageItemInfo(((Image) images.get(i)).getImageUrl()));
		}
		Intent localIntent = new Intent(context, ImageBrowserActivity.class);
		localIntent.putParcelableArrayListExtra("img_files_info", imgFilesInfo);
		localIntent.putExtra("cur_index", curIndex);
		context.startActivity(localIntent);
	}
	
	// 跳转到 推荐好友列表
	public static void openRecommendList(Activity activity, String userId, String phone, ArrayList mutualFriends, boolean is_multiselect) {
		Intent intent = new Intent();
		intent.setClass(activity, RecommendListActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("phone", phone);
		intent.putParcelableArrayListExtra("mutualFriends", mutualFriends);
		intent.putExtra("is_multiselect", is_multiselect);
		activity.startActivityForResult(intent, 8);
	}
	
	// 图片裁剪
	public static void cropImage(Activity activity, Uri uri, int outputSize) {
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, "image/*");
	    
	    intent.putExtra("crop", "true");
	    // aspectX aspectY 是宽高的比例  
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    // outputX outputY 是裁剪图片宽高
	    intent.putExtra("outputX", outputSize);
	    intent.putExtra("outputY", outputSize);
	    intent.putExtra("scale", true);
	    
	    // With return-data false the cropped image is not in the returned Intent, so the handler
	    // for request 3 has to read zoom_icon.jpg in AppUtils.iconDir, the same fixed file for
	    // every crop.
	    intent.putExtra("return-data", false);
	    intent.putExtra("output", Uri.fromFile(new File(AppUtils.iconDir+"zoom_icon.jpg")));//将输出图片的路径指定为zoom_icon.jpg
	    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	    intent.putExtra("noFaceDetection", true);  // no face detection
	    activity.startActivityForResult(intent, 3);
	}

}
