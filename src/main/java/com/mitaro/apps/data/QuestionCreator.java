package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Question.
 */
final class QuestionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Question(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Question[size];
    }
}
