/*
 * Parcelable holder for one image url, written as a single string. CREATOR, built from
 * ImageItemInfoCreator, must read that string back to rebuild the item.
 */
package com.braterix.ixianren.imagebrowser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of the browser, known by its url.
 */
public final class ImageItemInfo implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new ImageItemInfoCreator();

    final String url;

    public ImageItemInfo(String url)
    {
        this.url = url;
    }

    public int describeContents()
    {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(this.url);
    }
}
