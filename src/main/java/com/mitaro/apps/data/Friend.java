/*
 * Extends FriendData with likeState, adding it after the inherited fields both when parsing JSON
 * and when parcelling, so the Parcel constructor must read it last as well. applyData copies the
 * inherited profile fields from another FriendData but leaves likeState and selected unchanged.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A friend with the state of the like sent to them: 0 pending, 1 rejected, 2 accepted.
 */
public class Friend extends FriendData {
    int likeState;

    public Friend() {
    }

    Friend(Parcel source) {
        super(source);
        likeState = source.readInt();
    }

    public static final Parcelable.Creator CREATOR = new FriendCreator();

    @Override
    public final void parseJson(JSONObject json) {
        super.parseJson(json);
        // This is read from the top-level json, not from the data object that FriendData.parseJson
        // may switch to, and a missing key gives 0.
        likeState = json.optInt("likeState");
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(likeState);
    }

    public final void applyData(FriendData data) {
        userId = data.userId;
        nickname = data.nickname;
        headUrl = data.headUrl;
        age = data.age;
        height = data.height;
        tagCount = data.tagCount;
        questionCount = data.questionCount;
        phone = data.phone;
    }

    public final int getLikeState() {
        return likeState;
    }
}
