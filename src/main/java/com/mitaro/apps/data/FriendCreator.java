/*
 * Rebuilds a Friend from a Parcel through its Parcel constructor and supplies typed Friend arrays
 * for the Android parcel framework.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Friend.
 */
final class FriendCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Friend(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Friend[size];
    }
}
