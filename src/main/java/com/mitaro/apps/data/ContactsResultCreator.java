/*
 * Rebuilds a ContactsResult from a Parcel through its Parcel constructor and supplies typed
 * ContactsResult arrays for the Android parcel framework.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for ContactsResult.
 */
final class ContactsResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ContactsResult(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ContactsResult[size];
    }
}
