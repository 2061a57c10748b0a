/*
 * Lets a session check's answer cross Android parcels, and exposes the user state under the name
 * status. Reading and writing must stay in step. The first int and two strings read in the Parcel
 * constructor must match what super.writeToParcel writes, and the six user strings must follow in
 * the order written here.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to a session check: the session's user with its state as status (2 = profile
 * complete).
 */
public class SessionResult extends LoginResult implements Parcelable {

    public SessionResult() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go in at the
     * same position in both.
     */
    SessionResult(Parcel source) {
        code = source.readInt();
        message = source.readString();
        desc = source.readString();
        userId = source.readString();
        nickName = source.readString();
        state = source.readString();
        gender = source.readString();
        headerImageUrl = source.readString();
        phonesHash = source.readString();
    }

    /**
     * Android looks this field up by name when it unparcels, so it must stay public and static.
     */
    public static final Parcelable.Creator CREATOR = new SessionResultCreator();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(state);
        dest.writeString(gender);
        dest.writeString(headerImageUrl);
        dest.writeString(phonesHash);
    }

    /**
     * Returns the same value as getState; only the name differs.
     */
    public final String getStatus() {
        return getState();
    }
}
