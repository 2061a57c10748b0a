package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for SessionResult.
 */
final class SessionResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new SessionResult(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SessionResult[size];
    }
}
