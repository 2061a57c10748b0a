package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for UserDetail.
 */
final class UserDetailCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new UserDetail(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserDetail[size];
    }
}
