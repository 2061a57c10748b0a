/*
 * Holds one reply to a question, filled either from a JSON object or from a Parcel, and written
 * back to a Parcel in the same field order. parseJson first lets Result read its own part, then
 * reads the reply fields from the nested data object when there is one, otherwise from the object
 * itself. Only the eight reply fields are parcelled; the inherited code and message are neither
 * written nor restored by the Parcel constructor. The reply text and both counts can be changed
 * after parsing through setters.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mitaro.apps.data.base.Result;

import org.json.JSONObject;

public class Answer extends Result implements Parcelable {
    /**
     * AnswerList passes this creator to readTypedList to rebuild its answers from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new AnswerCreator();
    
    private String questionAnswerId;
    private String headerImageUrl;
    private String createTime;
    
    private int floor;
    private String replyContent;
    private String state;
    private int agreeCount;
    private int disagreeCount;
    
    public Answer() {
    }
    
    /**
     * parcel读取的构造方法
     *
     * @param parcel
     */
    Answer(final Parcel parcel) {
        // Reads in exactly the order writeToParcel writes: three strings, floor, two strings, then
        // both counts. Any change to one side must be made to the other as well.
        this.questionAnswerId = parcel.readString();
        this.headerImageUrl = parcel.readString();
        this.createTime = parcel.readString();
        this.floor = parcel.readInt();
        this.replyContent = parcel.readString();
        this.state = parcel.readString();
        this.agreeCount = parcel.readInt();
        this.disagreeCount = parcel.readInt();
    }
    
    public final String getQuestionAnswerId() {
        return this.questionAnswerId;
    }
    
    public final void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }
    
    public final void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
    
    @Override
    public final void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        
        // A response wrapped as {"data": {...}} is read from the inner object; a bare answer, such
        // as each entry AnswerList passes in, is read directly.
        JSONObject object = jsonObject.optJSONObject("data");
        object = object != null ? object : jsonObject;
        this.questionAnswerId = object.optString("questionAnswerId");
        
        // optString gives an empty string for a missing key, so an object carrying only answerId,
        // e.g. {"answerId":"42"}, still ends up with the id 42.
        if (TextUtils.isEmpty(this.questionAnswerId)) {
            this.questionAnswerId = object.optString("answerId");
        }
        
        this.headerImageUrl = object.optString("answerHeaderImageUrl");
        this.createTime = object.optString("ctime");
        
        // optInt yields 0 when floor or a count is missing or not numeric.
        this.floor = object.optInt("floor");
        this.replyContent = object.optString("replyContent");
        this.state = object.optString("state");
        this.agreeCount = object.optInt("agreeCount");
        this.disagreeCount = object.optInt("disagreeCount");
        
    }
    
    public final String getHeaderImageUrl() {
        return this.headerImageUrl;
    }
    
    public final void setDisagreeCount(int disagreeCount) {
        this.disagreeCount = disagreeCount;
    }
    
    public final int getFloor() {
        return this.floor;
    }
    
    public final String getReplyContent() {
        return this.replyContent;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public final int getAgreeCount() {
        return this.agreeCount;
    }
    
    public final int getDisagreeCount() {
        return this.disagreeCount;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.questionAnswerId);
        dest.writeString(this.headerImageUrl);
        dest.writeString(this.createTime);
        dest.writeInt(this.floor);
        dest.writeString(this.replyContent);
        dest.writeString(this.state);
        dest.writeInt(this.agreeCount);
        dest.writeInt(this.disagreeCount);
    }
    
}
