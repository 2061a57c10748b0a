package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for UserDetail. The (byte) 0 selects the package-private constructor.
 */
final class UserDetailCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new UserDetail(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserDetail[size];
    }
}
