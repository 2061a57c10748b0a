/*
 * Parses a friend from JSON and moves it between components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the eight string fields in one fixed order, after Result's own fields.
 * Friend appends likeState after them, so that order must change on both sides at once. selected
 * is neither parsed nor parcelled, so any copy read from a parcel starts with it false.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitaro.apps.data.base.Result;

import org.json.JSONObject;

/**
 * A friend in lists and messages. Age, height and the counts are kept as strings. A phone contact
 * that is not registered has only a name and a phone.
 */
public class FriendData extends Result implements Parcelable {
    String userId;
    String nickname;
    String headUrl;
    String age;
    String height;
    String tagCount;
    String questionCount;
    String phone;
    boolean selected;

    public FriendData() {
    }

    FriendData(Parcel source) {
        super(source);
        // The fields are read in exactly the order writeToParcel writes them; a mismatch would
        // shift every later field.
        userId = source.readString();
        nickname = source.readString();
        headUrl = source.readString();
        age = source.readString();
        height = source.readString();
        tagCount = source.readString();
        questionCount = source.readString();
        phone = source.readString();
    }

    public static final Parcelable.Creator CREATOR = new FriendDataCreator();

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // Fields may sit under a data object or at the top level: with {"data":{"nick":"A"}} nick
        // comes from data, and with {"nick":"A"} from the top.
        JSONObject jData = json.optJSONObject("data");
        if (null != jData) {
            json = jData;
        }
        // Missing keys give optString's empty string, never null.
        userId = json.optString("userId");
        nickname = json.optString("nick");
        headUrl = json.optString("headerImageUrl");
        age = json.optString("age");
        height = json.optString("height");
        tagCount = json.optString("tagCount");
        questionCount = json.optString("questionCount");
        phone = json.optString("phone");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(headUrl);
        dest.writeString(age);
        dest.writeString(height);
        dest.writeString(tagCount);
        dest.writeString(questionCount);
        dest.writeString(phone);
    }

    public final String getUserId() {
        return userId;
    }

    public final String getNickname() {
        return nickname;
    }

    /**
     * Writes the same field that getNickname reads.
     */
    public final void setName(String name) {
        this.nickname = name;
    }

    public final String getHeadUrl() {
        return headUrl;
    }

    /**
     * Returns the same value as getHeadUrl.
     */
    public final String getIconUrl() {
        return headUrl;
    }

    public final String getAge() {
        return age;
    }

    public final String getHeight() {
        return height;
    }

    public final String getTagCount() {
        return tagCount;
    }

    public final String getQuestionCount() {
        return questionCount;
    }

    /** Questions are the "tucao" of a user. */
    public final String getTucaoCount() {
        return questionCount;
    }

    public final String getPhone() {
        return phone;
    }

    /**
     * Returns the same value as getPhone.
     */
    public final String getPhoneNumber() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
