/*
 * Rebuilds an Answer from a Parcel through its Parcel constructor and supplies typed Answer arrays
 * for the Android parcel framework.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Answer.
 */
final class AnswerCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Answer(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Answer[size];
    }
}
