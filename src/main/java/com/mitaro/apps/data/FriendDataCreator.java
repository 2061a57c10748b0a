/*
 * Rebuilds a FriendData from a Parcel through its Parcel constructor and supplies typed FriendData
 * arrays for the Android parcel framework.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for FriendData.
 */
final class FriendDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new FriendData(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FriendData[size];
    }
}
