/*
 * Rebuilds an AnswerList from a Parcel through its Parcel constructor and supplies typed
 * AnswerList arrays for the Android parcel framework.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for AnswerList.
 */
final class AnswerListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new AnswerList(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AnswerList[size];
    }
}
