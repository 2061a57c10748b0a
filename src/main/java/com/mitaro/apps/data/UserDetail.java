/*
 * Extends UserInfo with age, height, marriage, phone, birthday, tag, question and image counts and
 * an agreeShared string, and can be passed in a Parcel. parseJson has UserInfo fill the identity
 * fields first and then reads the detail fields from the same level. The Parcel pair carries the
 * detail fields followed by the seven inherited ones, so the parcel form also keeps alias and
 * memo, which JSON parsing never sets.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UserDetail extends UserInfo implements Parcelable {

    private int age; // 年龄

    private int height; // 身高

    private String marriage; // 婚姻状态
    private String phone;    // 电话号码
    private String birthday; // 生日
    private int tagCount;
    private int questionCount; // 问答数
    private int imageCount;    // Image 数
    private String agreeShared;

    public UserDetail() {

    }

    /**
     * The implicit UserInfo constructor runs first and sets alias, userId, nick and state to empty
     * strings, which the reads below then overwrite. Reads follow writeToParcel exactly: nine
     * detail fields, then alias and memo, then the five identity fields.
     */
    UserDetail(Parcel source) {
        this.age = source.readInt();
        this.height = source.readInt();
        this.marriage = source.readString();
        this.phone = source.readString();
        this.birthday = source.readString();
        this.tagCount = source.readInt();
        this.questionCount = source.readInt();
        this.imageCount = source.readInt();
        this.agreeShared = source.readString();

        this.alias = source.readString();
        this.memo = source.readString();

        this.userId = source.readString();
        this.nick = source.readString();
        this.state = source.readString();
        this.gender = source.readString();
        this.headerImageUrl = source.readString();
    }

    public static final Parcelable.Creator CREATOR = new UserDetailCreator();

    public final int getAge() {
        return age;
    }

    public final void setHeight(int height) {
        this.height = height;
    }
    public final void setMarriage(String marriage) {
        this.marriage = marriage;
    }
    /**
     * UserInfo.parseJson unwraps data only in its own local reference, so this method unwraps
     * again from the original object, and both read the same level.
     */
    @Override
    public final void parseJson(JSONObject json) {
        super.parseJson(json);
        JSONObject jData = json.optJSONObject("data");
        if (null != jData) {
            json = jData;
        }

        age = json.optInt("age");
        height = json.optInt("height");
        marriage = json.optString("marriage");
        phone = json.optString("phone");
        birthday = json.optString("birthday");
        tagCount = json.optInt("tagCount");
        questionCount = json.optInt("questionCount");
        imageCount = json.optInt("imageCount");
        agreeShared = json.optString("agreeShared");
    }

    public final int getHeight() {
        return height;
    }

    public final void setImageCount(int count) {
        imageCount = count;
    }

    public final void setAgreeShared(String shared) {
        agreeShared = shared;
    }

    public final String getMarriage() {
        return marriage;
    }

    public final String getPhone() {
        return phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final int getTagCount() {
        return tagCount;
    }

    public final int getQuestionCount() {
        return questionCount;
    }

    public final int getImageCount() {
        return imageCount;
    }

    public final String getAgreeShared() {
        return agreeShared;
    }

    /**
     * Writes the detail fields, then alias and memo, then the identity fields; the Parcel
     * constructor depends on this exact order and on each int or string type matching.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(age);
        dest.writeInt(height);
        dest.writeString(marriage);
        dest.writeString(phone);
        dest.writeString(birthday);
        dest.writeInt(tagCount);
        dest.writeInt(questionCount);
        dest.writeInt(imageCount);
        dest.writeString(agreeShared);

        dest.writeString(alias);
        dest.writeString(memo);

        dest.writeString(userId);
        dest.writeString(nick);
        dest.writeString(state);
        dest.writeString(gender);
        dest.writeString(headerImageUrl);
    }
}
