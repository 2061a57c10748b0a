/*
 * Rebuilds an ImageItemInfo from a parcel holding a single string, and creates typed arrays for
 * Parcelable.
 */
package com.braterix.ixianren.imagebrowser;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageItemInfoCreator implements Parcelable.Creator
{
    public Object createFromParcel(Parcel parcel)
    {
        return new ImageItemInfo(parcel.readString());
    }

    public Object[] newArray(int size)
    {
        return new ImageItemInfo[size];
    }
}
