/*
 * Models a tag with an id, title, colour, an isExists string, agree and disagree counts and a
 * position, filled from JSON or from a Parcel. Each parse resets position to -1, so a caller that
 * needs a position sets it afterwards with setPosition. The Parcel constructor and writeToParcel
 * carry all seven fields, position included.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitaro.apps.data.base.Result;

import org.json.JSONObject;

public class Tag extends Result implements Parcelable {
    String tagId;
    String tagTitle;
    String color;
    String isExists;
    int position;
    int agreeCount;
    int disagreeCount;

    public Tag() {
    }

    /**
     * Read order is agreeCount, disagreeCount, tagId, tagTitle, color, position, isExists,
     * matching writeToParcel; any change must be made on both sides.
     */
    Tag(Parcel source) {
        agreeCount = source.readInt();
        disagreeCount = source.readInt();

        tagId = source.readString();
        tagTitle = source.readString();
        color = source.readString();

        position = source.readInt();
        isExists = source.readString();
    }

    public static final Parcelable.Creator CREATOR = new TagCreator();

    public final int getAgreeCount() {
        return agreeCount;
    }

    public final void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }

    @Override
    public final void parseJson(JSONObject json) {
        super.parseJson(json);
        JSONObject jData = json.optJSONObject("data");
        if (null != jData) {
            json = jData;
        }
        agreeCount = json.optInt("agreeCount");
        disagreeCount = json.optInt("disagreeCount");
        tagId = json.optString("tagId");
        tagTitle = json.optString("tagTitle");
        color = json.optString("color");
        isExists = json.optString("isExists");
        // Position is not read from JSON; each parse resets it to -1 and discards any value set
        // earlier with setPosition.
        position = -1;
    }

    public final int getDisagreeCount() {
        return disagreeCount;
    }

    public final void setDisagreeCount(int disagreeCount) {
        this.disagreeCount = disagreeCount;
    }

    public final String getTagId() {
        return tagId;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final String getTagTitle() {
        return tagTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getColor() {
        return color;
    }

    public final int getPosition() {
        return position;
    }

    public final String getIsExists() {
        return isExists;
    }

    /**
     * Must mirror the Parcel constructor's read order and types exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(agreeCount);
        dest.writeInt(disagreeCount);

        dest.writeString(tagId);
        dest.writeString(tagTitle);
        dest.writeString(color);

        dest.writeInt(position);
        dest.writeString(isExists);
    }
}
