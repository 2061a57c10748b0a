/*
 * Static wrappers for the app server's endpoints. Each method builds name-value parameters,
 * appends an endpoint path to getBaseUrl(), calls the inherited request, and parses any returned
 * JSON object into a new model object through parseJson. When request yields no JSON the method
 * returns null, so every caller must check for null before reading fields. Four feed-style queries
 * also pass the raw reply text to BaseApplication.saveUserFile under fixed keys, but only after
 * the parsed reply reports success, so each key holds the last successful reply. The class keeps
 * no fields of its own.
 */
package com.mitaro.apps.net;

import android.content.Context;
import android.text.TextUtils;

import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.Answer;
import com.mitaro.apps.data.AnswerList;
import com.mitaro.apps.data.CardsInfo;
import com.mitaro.apps.data.FriendData;
import com.mitaro.apps.data.Image;
import com.mitaro.apps.data.InteractionFeed;
import com.mitaro.apps.data.MessageData;
import com.mitaro.apps.data.MessageInfo;
import com.mitaro.apps.data.MiddleFriendsList;
import com.mitaro.apps.data.NewDynamicInfo;
import com.mitaro.apps.data.NewVersionData;
import com.mitaro.apps.data.PredefinedTagsList;
import com.mitaro.apps.data.Question;
import com.mitaro.apps.data.RecommendFriendsList;
import com.mitaro.apps.data.Tag;
import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.base.BaseHttpClient;
import com.mitaro.apps.net.base.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Final with only static methods, so callers invoke each endpoint directly on the class; every
 * method takes the Context that request needs.
 */
public final class ServerApi extends BaseHttpClient {

	/**
	 * The "userId" pair is added with no empty check, so an empty or null id still goes into the
	 * parameter list; the result is a MessageData, or null when request returns no JSON.
	 */
	public static MessageData dislikeFriend(Context context, String userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));

		MessageData result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "message/dislikeFriend.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new MessageData();
			result.parseJson(json);
		}

		return result;
	}

	public static MiddleFriendsList queryMatchMiddle(Context context,
			String aimUserId) {
		// params stays null when aimUserId is null or empty, so request receives null rather than
		// a one-element list. The other optional-id queries in this class follow the same shape.
		List<NameValuePair> params = null;
		if (!TextUtils.isEmpty(aimUserId)) {
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("aimUserId", aimUserId));
		}

		MiddleFriendsList result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "message/queryMatchMiddle.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new MiddleFriendsList();
			result.parseJson(json);
		}

		return result;
	}

	public static RecommendFriendsList queryMatchReceiveFriends(
			Context context, String userId) {
		List<NameValuePair> params = null;
		if (!TextUtils.isEmpty(userId)) {
			params = new ArrayList<NameValuePair>();
			// The caller's id is sent under the key "matchedFriendUserId", not "userId".
			params.add(new BasicNameValuePair("matchedFriendUserId", userId));
		}

		RecommendFriendsList result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "message/queryMatchRecieveFriends.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new RecommendFriendsList();
			result.parseJson(json);
		}

		return result;
	}

	public static Result helpFriendTalk(Context context, String messageId,
			String middleMessage) {
		// helpFriendTalk is the only method here that uses HTTP_POST; every other call uses
		// HTTP_GET. Both values are added unchecked.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("messageId", messageId));
		params.add(new BasicNameValuePair("middleMessage", middleMessage));

		Result result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "message/helpFriendTalk.do", params, HttpMethod.HTTP_POST);

		if (json != null) {
			result = new Result();
			result.parseJson(json);
		}

		return result;
	}

	public static AnswerList queryAnswersByQuestionId(Context context,
			String questionId) {
		List<NameValuePair> params = null;
		if (!TextUtils.isEmpty(questionId)) {
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("questionId", questionId));
		}

		AnswerList result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "questionAnswer/queryAnswerByQuestionId.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new AnswerList();
			result.parseJson(json);
		}

		return result;
	}

	public static DataList queryQuestionsByUserId(Context context, String userId) {
		List<NameValuePair> params = null;
		if (!TextUtils.isEmpty(userId)) {
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", userId));
		}

		DataList result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "question/queryQuestionsByUserId.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			// DataList is built with the element class Question.class before parsing. The tag,
			// friends-circle and image queries reuse DataList the same way with Tag, FriendData
			// and Image.
			result = new DataList(Question.class);
			result.parseJson(json);
		}

		return result;
	}

	public static Answer addQuestionAnswer(Context context, String questionId,
			String answerContent) {
		// Both values are added unchecked and the reply is parsed into an Answer rather than a
		// plain Result.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("questionId", questionId));
		params.add(new BasicNameValuePair("answerContent", answerContent));

		Answer answer = null;
		JSONObject json = request(context, getBaseUrl()
				+ "questionAnswer/addQuestionAnswer.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			answer = new Answer();
			answer.parseJson(json);
		}

		return answer;
	}

	/**
	 * 匹配friend
	 */
	public static Result matchFriend(Context context, String sendUserId,
			String aimUserId, String middleMessage) {
		// All three ids and the message go out unchecked; the reply is read as a plain Result.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sendUserId", sendUserId));
		params.add(new BasicNameValuePair("aimUserId", aimUserId));
		params.add(new BasicNameValuePair("middleMessage", middleMessage));

		Result result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "message/matchFriend.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new Result();
			result.parseJson(json);
		}

		return result;
	}

	public static Question addQuestion(Context context, String questionUserId,
			String questionTitle) {
		// The asking user's id comes from the caller rather than from any stored session, and the
		// reply is parsed into a Question.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("questionUserId", questionUserId));
		params.add(new BasicNameValuePair("questionTitle", questionTitle));

		Question question = null;
		JSONObject json = request(context, getBaseUrl()
				+ "question/addQuestion.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			question = new Question();
			question.parseJson(json);
		}

		return question;
	}

	public static PredefinedTagsList queryPreTags(Context context, String userId) {
		// userId is optional here; with an empty id the request carries no parameters at all.
		List<NameValuePair> params = null;
		if (!TextUtils.isEmpty(userId)) {
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", userId));
		}

		PredefinedTagsList result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "tag/queryPreTag.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new PredefinedTagsList();
			result.parseJson(json);
		}

		return result;
	}

	public static MessageInfo queryMessages(Context context, int optFlag,
			String nextUpdateTime) {
		// optFlag picks the request mode. Exactly 1 sends optType "d" alone. Any other value, for
		// example 0 or 2, sends optType "u" together with nextUpdateTime, and that value is passed
		// through even if it is null.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (optFlag == 1) {
			params.add(new BasicNameValuePair("optType", "d"));
		} else {
			params.add(new BasicNameValuePair("optType", "u"));
			params.add(new BasicNameValuePair("nextUpdateTime", nextUpdateTime));
		}

		MessageInfo result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "message/queryMessage.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new MessageInfo();
			result.parseJson(json);
			// parseJson must run before isSuccess can be checked. The stored text is
			// json.toString(), the raw reply rather than the parsed object, under the key
			// "message". A failed reply never reaches saveUserFile. The application context must
			// be a BaseApplication, or the cast throws ClassCastException.
			if (result.isSuccess()) {
				((BaseApplication) context.getApplicationContext())
						.saveUserFile("message", json.toString());
			}
		}

		return result;
	}

	public static Result inviteFriend(Context context, String middleUserId,
			String aimUserId, String sendMessage) {
		// The middle user, target user and message are sent as given; the reply is read as a plain
		// Result.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("middleUserId", middleUserId));
		params.add(new BasicNameValuePair("aimUserId", aimUserId));
		params.add(new BasicNameValuePair("sendMessage", sendMessage));

		Result result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "message/inviteFriend.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new Result();
			result.parseJson(json);
		}

		return result;
	}

	public static DataList queryTagsByUserId(Context context, String userId) {
		List<NameValuePair> params = null;
		if (!TextUtils.isEmpty(userId)) {
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", userId));
		}

		DataList result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "tag/queryTagsByUserId.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new DataList(Tag.class);
			result.parseJson(json);
		}

		return result;
	}

	public static Tag addTag(Context context, String userId, String tagTitle) {
		// Adds a tag for the given user and parses the reply into a Tag; neither value is checked
		// for emptiness.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("tagTitle", tagTitle));

		Tag result = null;
		JSONObject json = request(context, getBaseUrl() + "tag/addTag.do",
				params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new Tag();
			result.parseJson(json);
		}

		return result;
	}

	public static Tag tagAgreeOrDisagree(Context context, String tagId,
			String optType) {
		// optType is passed straight through as a string. The feed queries, by contrast, derive it
		// from an int flag.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tagId", tagId));
		params.add(new BasicNameValuePair("optType", optType));

		Tag result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "tag/tagAgreeAndDisagree.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new Tag();
			result.parseJson(json);
		}

		return result;
	}

	public static Answer agreeOrDisagreeAnswer(Context context,
			String questionId, String questionAnswerId, String optType) {
		// Both the question id and the answer id are sent, along with the caller's optType string,
		// and the reply is parsed into an Answer.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("questionId", questionId));
		params.add(new BasicNameValuePair("questionAnswerId", questionAnswerId));
		params.add(new BasicNameValuePair("optType", optType));

		Answer answer = null;
		JSONObject json = request(context, getBaseUrl()
				+ "questionAnswer/answerAgreeAndDisagree.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			answer = new Answer();
			answer.parseJson(json);
		}

		return answer;
	}

	public static InteractionFeed queryInteraction(Context context,
			int optFlag, String updateTime) {
		// This uses the same "d"/"u" switch as queryMessages, but the time goes under the key
		// "updateTime". Successful replies are stored under "interaction".
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (optFlag == 1) {
			params.add(new BasicNameValuePair("optType", "d"));
		} else {
			params.add(new BasicNameValuePair("optType", "u"));
			params.add(new BasicNameValuePair("updateTime", updateTime));
		}

		InteractionFeed result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "message/queryInteraction.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new InteractionFeed();
			result.parseJson(json);
			if (result.isSuccess()) {
				((BaseApplication) context.getApplicationContext())
						.saveUserFile("interaction", json.toString());
			}
		}

		return result;
	}

	/**
	 * An empty userId queries the current user's own friends circle, which is
	 * then cached.
	 */
	public static DataList queryFriendsCircle(Context context, String userId) {
		// userId is optional, and its emptiness also controls caching below.
		List<NameValuePair> params = null;
		if (!TextUtils.isEmpty(userId)) {
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", userId));
		}

		DataList result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "user/queryFriendsCircle.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new DataList(FriendData.class);
			result.parseJson(json);
			// Caching needs both a successful parse and an empty userId. Fetching another user's
			// circle therefore never overwrites the "my_friends" copy.
			if (result.isSuccess() && TextUtils.isEmpty(userId)) {
				((BaseApplication) context.getApplicationContext())
						.saveUserFile("my_friends", json.toString());
			}
		}

		return result;
	}

	/**
	 * 查询sys好友近期动态
	 */
	public static NewDynamicInfo querySysFriendsNews(Context context,
			int optFlag, String updateTime) {
		// This uses the same mode switch as queryInteraction: 1 sends "d" alone, and any other
		// value sends "u" plus updateTime. Successful replies are cached under "newDyn".
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (optFlag == 1) {
			params.add(new BasicNameValuePair("optType", "d"));
		} else {
			params.add(new BasicNameValuePair("optType", "u"));
			params.add(new BasicNameValuePair("updateTime", updateTime));
		}

		NewDynamicInfo result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "sysNews/sysFriendsNews.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new NewDynamicInfo();
			result.parseJson(json);
			if (result.isSuccess()) {
				((BaseApplication) context.getApplicationContext())
						.saveUserFile("newDyn", json.toString());
			}
		}

		return result;
	}

	public static CardsInfo queryFateFriends(Context context,
			int currentPageNum, int gender) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The page number is sent as its decimal string, so 3 becomes "3". There is no range
		// check, so zero or negative pages are passed through unchanged.
		params.add(new BasicNameValuePair("currentPageNum", String
				.valueOf(currentPageNum)));
		// 0 -> "m", 1 -> "f", anything else -> "a"
		String optTypeDesc = "a";
		if (gender == 0)
			optTypeDesc = "m";
		else if (gender == 1)
			optTypeDesc = "f";
		// optType is always added, so every fate-friends request carries a gender filter, even
		// when it is "a".
		params.add(new BasicNameValuePair("optType", optTypeDesc));

		CardsInfo result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "user/queryFateFriend.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new CardsInfo();
			result.parseJson(json);
		}

		return result;
	}

	/**
	 * 图片信息
	 */
	public static DataList queryImagesByUserId(Context context, String userId) {
		// userId is optional; the reply is parsed as a DataList of Image.
		List<NameValuePair> params = null;
		if (!TextUtils.isEmpty(userId)) {
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", userId));
		}

		DataList result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "image/queryImagesByUserId.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new DataList(Image.class);
			result.parseJson(json);
		}

		return result;
	}

	public static Result deleteImageById(Context context, String imageId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The single id is sent under the plural key "imageIds" exactly as given, with no
		// splitting or joining.
		params.add(new BasicNameValuePair("imageIds", imageId));

		Result result = null;
		JSONObject json = request(context, getBaseUrl()
				+ "image/deleteImageById.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			result = new Result();
			result.parseJson(json);
		}

		return result;
	}

	/**
	 *查询版本号
	 */
	public static Result queryVersion(Context context, String versionCode) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The caller's version code travels under the key "phoneVersion".
		params.add(new BasicNameValuePair("phoneVersion", versionCode));

		// The reply is parsed as NewVersionData and returned through the declared Result type.
		// This compiles because NewVersionData is assignable to Result, so callers must cast the
		// return value to reach version-specific fields. The method returns null when request
		// yields no JSON.
		NewVersionData data = null;
		JSONObject json = request(context, getBaseUrl()
				+ "version/queryVersion.do", params, HttpMethod.HTTP_GET);

		if (json != null) {
			data = new NewVersionData();
			data.parseJson(json);
		}

		return data;
	}

}
