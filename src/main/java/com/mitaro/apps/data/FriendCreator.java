package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Friend. The (byte) 0 selects the package-private constructor.
 */
final class FriendCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Friend(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Friend[size];
    }
}
