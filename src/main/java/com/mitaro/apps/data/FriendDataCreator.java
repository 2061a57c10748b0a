package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for FriendData. The (byte) 0 selects the package-private constructor.
 */
final class FriendDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new FriendData(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FriendData[size];
    }
}
