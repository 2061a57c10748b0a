/*
 * Rebuilds an Image from a Parcel through its Parcel constructor and supplies typed Image arrays
 * for the Android parcel framework.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Image.
 */
final class ImageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Image(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Image[size];
    }
}
