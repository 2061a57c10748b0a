package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Tag.
 */
final class TagCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Tag(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Tag[size];
    }
}
