package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for ContactsList. The (byte) 0 selects the package-private constructor overload.
 */
final class ContactsListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ContactsList(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ContactsList[size];
    }
}
