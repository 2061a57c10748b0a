/*
 * Static wrappers for account and user endpoints. Each one builds name-value parameters, sends
 * them with BaseHttpClient.request to getBaseUrl() plus a path, and parses the returned JSON into
 * a Result type. A null JSON reply makes the method return null, so callers must check for null
 * before reading a code. register, login and logout also change the signed-in user and cookie kept
 * by BaseApplication, which is why every method takes a Context. The URL getters only build
 * addresses and send nothing.
 */
package com.mitaro.apps.net;

import android.content.Context;
import android.text.TextUtils;

import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.LoginResult;
import com.mitaro.apps.data.SessionResult;
import com.mitaro.apps.data.UserDetail;
import com.mitaro.apps.data.UserInfo;
import com.mitaro.apps.data.UserProfile;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.base.BaseHttpClient;
import com.mitaro.apps.net.base.HttpMethod;
import com.mitaro.helper.HashUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class UserApi extends BaseHttpClient {

	//注册
	public static LoginResult register(Context context, String phone, String password, String randomCode) {
		// Sends phone, password and code unchanged; on success the stored user takes the phone as
		// alias and the password as memo.
		List params = new ArrayList();
		params.add(new BasicNameValuePair("username", phone));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("randomCode", randomCode));
		JSONObject out = BaseHttpClient.request(context, new StringBuilder(getBaseUrl()).append("register.do").toString(), params, HttpMethod.HTTP_POST);
		if (out != null) {
			LoginResult result = new LoginResult();
			result.parseJson(out);
			// The current user is read before the success check so that the failure branch can
			// tell whether anyone was signed in.
			UserInfo user = ((BaseApplication)context.getApplicationContext()).getUserInfo();
			if (result.isSuccess()) {	//登录成功。
				if (user == null) { //本地之前无用户登录，初始化新的个人信息。
					user = new UserInfo();
				} else {	//已有用户登录，先重置。
					((BaseApplication)context.getApplicationContext()).resetUser();
				}
				// On the reset path the same UserInfo object is reused after resetUser, then
				// filled with the new alias, memo and login result before setUser stores it.
				user.setAlias(phone);
				user.setMemo(password);
				user.applyLoginResult(result);
				((BaseApplication)context.getApplicationContext()).setUser(user);
			} else {
				// A failed registration clears the cookie only when no user was signed in, so an
				// existing session is kept.
				if (user == null) {
					((BaseApplication)context.getApplicationContext()).clearCookie();
				}
			}
			return result;			
		}
		return null;
	}
	
	
	public static Result logout(Context context) {
		// Local login state and cookie are cleared only when the server reports success; a failure
		// or a null reply leaves them in place.
		JSONObject out = BaseHttpClient.request(context, new StringBuilder(getBaseUrl()).append("loginout.do").toString(), null, HttpMethod.HTTP_GET);
		if (out != null) {
			Result result = new Result();
			result.parseJson(out);
			if (result.isSuccess()) {
				((BaseApplication)context.getApplicationContext()).clearLoginState();
				((BaseApplication)context.getApplicationContext()).clearCookie();
			}
			return result;
		}
		return null;
	}
	public static Result sendSms(Context context, String phone) {
		// The phone goes as a parameter of a GET request, and the reply carries only code, message
		// and desc.
		List params = new ArrayList();
		params.add(new BasicNameValuePair("phone",phone));
		JSONObject out = BaseHttpClient.request(context, new StringBuilder(getBaseUrl()).append("sms/sendSms.do").toString(), params, HttpMethod.HTTP_GET);
		if (out != null) {
			Result result = new Result();
			result.parseJson(out);
			return result;
		}
		return null;
	}	
	/**
	 * 上传通讯录
	 */ 
	public static Result uploadPhonebook(Context context, String contactsHash, String phonesHash) {
		List params = new ArrayList();
		// Only the two hash strings are sent, exactly as the caller provides them.
		params.add(new BasicNameValuePair("contactsHash", contactsHash));
		params.add(new BasicNameValuePair("phonesHash", phonesHash));
		JSONObject out = BaseHttpClient.request(context, new StringBuilder(getBaseUrl()).append("phonebook/uploadPhonebook.do").toString(), params, HttpMethod.HTTP_POST);
		if (out != null) {
			Result result = new Result();
			result.parseJson(out);
			return result;
		}
		return null;
	}	
	/**
	 * 添加投诉
	 */ 
	public static Result addComplaint(Context context, String contentId, String contentType, String complainType, String complainMessage) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("contentId", contentId));
		params.add(new BasicNameValuePair("contentType", contentType));
		params.add(new BasicNameValuePair("complainType", complainType));
		// complainMessage is optional: an empty or null value leaves the parameter out entirely,
		// while the other three are always sent.
		if (!TextUtils.isEmpty(complainMessage)) {
			params.add(new BasicNameValuePair("complainMessage", complainMessage));
		}
		JSONObject out = BaseHttpClient.request(context, new StringBuilder(getBaseUrl()).append("complain/addComplain.do").toString(), params, HttpMethod.HTTP_GET);
		if (out != null) {
			Result result = new Result();
			result.parseJson(out);
			return result;
		}
		return null;
	}	
	/**
	 * 完成注册信息填写
	 */ 
	public static Result completeRegisterInfo(Context context, String nick, String height, String birthday, String gender, String marriage) {
		// All five profile values are sent as strings by GET, in the given order, with no local
		// check.
		List params = new ArrayList();
		params.add(new BasicNameValuePair("nick", nick));
		params.add(new BasicNameValuePair("height", height));
		params.add(new BasicNameValuePair("birthday", birthday));
		params.add(new BasicNameValuePair("gender", gender));
		params.add(new BasicNameValuePair("marriage", marriage));
		JSONObject out = BaseHttpClient.request(context, new StringBuilder(getBaseUrl()).append("user/completeRegisterInfo.do").toString(), params, HttpMethod.HTTP_GET);
		if (out != null) {
			Result result = new Result();
			result.parseJson(out);
			return result;
		}
		return null;
	}
	/**
	 * 用户头像
	 */ 
	public static String getUserHeaderImageUploadUrl() {
		// Only builds the address for header image uploads; no request is made here.
		return new StringBuilder(getBaseUrl()).append("image/uploadUserHeaderImage.do").toString();
	}
	
	/**
	 * 登录
	 */ 
	public static LoginResult login(Context context, String username, String password) {
		List params = new ArrayList();
		// Username and password are sent through HashUtils.sha256Hex, while the stored UserInfo
		// keeps the raw values as alias and memo.
		params.add(new BasicNameValuePair("username", HashUtils.sha256Hex(username)));
		params.add(new BasicNameValuePair("password", HashUtils.sha256Hex(password)));
		JSONObject out = BaseHttpClient.request(context, new StringBuilder(getBaseUrl()).append("login.do").toString(), params, HttpMethod.HTTP_POST);
		// Any failure code clears the cookie, even when a user was already signed in, unlike
		// register.
		if (out != null) {
			LoginResult result = new LoginResult();
			result.parseJson(out);
			if (result.isSuccess()) {	//登录成功。
				// Unlike register, an existing user is not reset here; the same object is updated
				// in place and stored again.
				UserInfo user = ((BaseApplication)context.getApplicationContext()).getUserInfo();
				if (user == null) {
					user = new UserInfo();
				}
				user.setAlias(username);
				user.setMemo(password);
				user.applyLoginResult(result);
				((BaseApplication)context.getApplicationContext()).setUser(user); //存储登录信息。
			} else {
				((BaseApplication)context.getApplicationContext()).clearCookie();
			}
			return result;			
		}
		return null;
	}
	public static SessionResult checkSession(Context context) {
		// Sends no parameters and changes no local state; the caller reads the SessionResult.
		JSONObject out = BaseHttpClient.request(context, new StringBuilder(getBaseUrl()).append("checkSession.do").toString(), null, HttpMethod.HTTP_GET);
		if (out != null) {
			SessionResult result = new SessionResult();
			result.parseJson(out);
			return result;
		}
		return null;
	}
	public static UserProfile getHailFellowProfile(Context context, String userId) {
		// Fetches another user's profile by id.
		List params = new ArrayList();
		params.add(new BasicNameValuePair("userId", userId));
		JSONObject out = BaseHttpClient.request(context, new StringBuilder(getBaseUrl()).append("user/queryHailFellow.do").toString(), params, HttpMethod.HTTP_GET);
		if (out != null) {
			UserProfile result = new UserProfile();
			result.parseJson(out);
			// On success with relationship f, the raw reply JSON is saved as profile_ plus the
			// detail's user id; other replies are returned but not saved.
			if (result.isSuccess() && result.getRelationship().equals("f")) {
				UserDetail detail = result.getUserDetail();
				if (detail != null && !TextUtils.isEmpty(detail.getUserId())) {
					((BaseApplication)context.getApplicationContext()).saveUserFile("profile_"+detail.getUserId(), out.toString());
				}
			}
			return result;
		}
		return null;
	}
	public static Result updateUserInfo(Context context, String nick, String height, String marriage) {
		// nick, height and marriage are sent even when empty, with no optional handling as in
		// addComplaint.
		List params = new ArrayList();
		params.add(new BasicNameValuePair("nick", nick));
		params.add(new BasicNameValuePair("height", height));
		params.add(new BasicNameValuePair("marriage", marriage));
		JSONObject out = BaseHttpClient.request(context, new StringBuilder(getBaseUrl()).append("user/updateUserInfo.do").toString(), params, HttpMethod.HTTP_GET);
		if (out != null) {
			Result result = new Result();
			result.parseJson(out);
			return result;
		}
		return null;
	}
	public static String getUserImageUploadUrl() {
		// Only builds the address for user image uploads.
		return new StringBuilder(getBaseUrl()).append("image/uploadUserImage.do").toString();
	}
	public static UserDetail getSelfProfile(Context context) {
		// The whole reply, not a data sub-object, is passed to UserDetail.parseJson.
		JSONObject out = BaseHttpClient.request(context, new StringBuilder(getBaseUrl()).append("user/querySelfProfile.do").toString(), null, HttpMethod.HTTP_GET);
		if (out != null) {
			UserDetail detail = new UserDetail();
			detail.parseJson(out);
			return detail;
		}
		return null;
	}
	public static Result updateSettings(Context context, String agreeShared) {
		// agreeShared is sent as the caller's string.
		List params = new ArrayList();
		params.add(new BasicNameValuePair("agreeShared", agreeShared));
		JSONObject out = BaseHttpClient.request(context, new StringBuilder(getBaseUrl()).append("user/updateSet.do").toString(), params, HttpMethod.HTTP_GET);
		if (out != null) {
			Result result = new Result();
			result.parseJson(out);
			return result;
		}
		return null;
	}	
	/**
	 * 修改密码
	 */ 
	public static Result changePassword(Context context, String oldPassword, String password) {
		List params = new ArrayList();
		// The current password is hashed as in login, but newPassword and confirmPassword both
		// carry the raw password argument, so they always match.
		params.add(new BasicNameValuePair("currentPassword", HashUtils.sha256Hex(oldPassword)));
		params.add(new BasicNameValuePair("newPassword", password));
		params.add(new BasicNameValuePair("confirmPassword", password));
		JSONObject out = BaseHttpClient.request(context, new StringBuilder(getBaseUrl()).append("user/modifyPassword.do").toString(), params, HttpMethod.HTTP_POST);
		if (out != null) {
			Result result = new Result();
			result.parseJson(out);
			return result;
		}
		return null;
	}
	/**
	 * 找回密码
	 */ 
	public static Result retrievePassword(Context context, String phone, String password, String randomCode) {
		// phone, password and code go unhashed by POST, as in register.
		List params = new ArrayList();
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("randomCode", randomCode));
		JSONObject out = BaseHttpClient.request(context, new StringBuilder(getBaseUrl()).append("user/retrievePassword.do").toString(), params, HttpMethod.HTTP_POST);
		if (out != null) {
			Result result = new Result();
			result.parseJson(out);
			return result;
		}
		return null;
	}
	public static String getAboutUrl() {
		// Builds a page address without sending a request.
		return new StringBuilder(getBaseUrl()).append("aboutXianqiu.do").toString();
	}
	public static String getPrivacyUrl() {
		return new StringBuilder(getBaseUrl()).append("aboutPrivacy.do").toString();
	}
	
}
