/*
 * Models a question with its title, reply text, answer count, time, user id and answer header URL,
 * filled either from JSON or from a Parcel. parseJson resolves the reply text through a chain of
 * fallbacks and may correct the answer count from an embedded answer list. writeToParcel and the
 * Parcel constructor move all seven fields in one fixed order, and QuestionCreator links that
 * constructor to the framework.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mitaro.apps.data.base.DataList;
import com.mitaro.apps.data.base.Result;

import org.json.JSONObject;

public class Question extends Result implements Parcelable {

    String questionId;

    String questionTitle;

    String replyContent;

    int answerCount;

    String time;
    String userId;
    String answerHeaderUrl;

    public Question() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
     * only one side would shift every later read.
     */
    Question(Parcel source) {
        questionId = source.readString();
        questionTitle = source.readString();
        replyContent = source.readString();
        answerCount = source.readInt();

        time = source.readString();
        userId = source.readString();
        answerHeaderUrl = source.readString();
    }

    public static final Parcelable.Creator CREATOR = new QuestionCreator();

    public final String getQuestionId() {
        return questionId;
    }

    public final void setAnswerCount(int count) {
        answerCount = count;
    }

    public final void setQuestionId(String id) {
        questionId = id;
    }

    /**
     * Reply text comes from replyContent, else from answerContent, else from the first entry of
     * answers. Only in that last case is answerCount replaced by the list size: with answerCount 5
     * in the JSON and three answers in the list, the result is 3. If every source is empty, the
     * JSON count stays.
     */
    @Override
    public final void parseJson(JSONObject json) {
        super.parseJson(json);
        JSONObject jData = json.optJSONObject("data");
        if (null != jData) {
            json = jData;
        }
        questionId = json.optString("questionId");
        questionTitle = json.optString("questionTitle");
        replyContent = json.optString("replyContent");
        answerCount = json.optInt("answerCount");

        if (TextUtils.isEmpty(replyContent)) {
            replyContent = json.optString("answerContent");
        }

        // fall back to the first entry of the answer list
        if (TextUtils.isEmpty(replyContent)) {
            DataList dataList = new DataList(Answer.class);
            dataList.setDataKey("answers");
            dataList.parseJson(json);
            if (null != dataList.getItems() && 0 < dataList.getItems().size()) {
                replyContent = ((Answer) dataList.getItems().get(0)).getReplyContent();
                answerCount = dataList.getItems().size();
            }
        }

        time = json.optString("time");
        userId = json.optString("userId");
        answerHeaderUrl = json.optString("answerHeaderUrl");
    }

    public final String getQuestionTitle() {
        return questionTitle;
    }

    public final void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public final String getReplyContent() {
        return replyContent;
    }

    public final void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public final int getAnswerCount() {
        return answerCount;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getTime() {
        return time;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getAnswerHeaderUrl() {
        return answerHeaderUrl;
    }

    /**
     * Keep this order in step with the Parcel constructor, field by field and type by type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionId);
        dest.writeString(questionTitle);
        dest.writeString(replyContent);
        dest.writeInt(answerCount);

        dest.writeString(time);
        dest.writeString(userId);
        dest.writeString(answerHeaderUrl);
    }
}
