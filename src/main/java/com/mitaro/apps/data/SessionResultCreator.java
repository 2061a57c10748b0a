package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for SessionResult. The (byte) 0 selects the package-private constructor overload.
 */
final class SessionResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new SessionResult(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SessionResult[size];
    }
}
