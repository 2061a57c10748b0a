/*
 * Rebuilds a ContactsList from a Parcel through its Parcel constructor and supplies typed
 * ContactsList arrays for the Android parcel framework.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for ContactsList.
 */
final class ContactsListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ContactsList(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ContactsList[size];
    }
}
