/*
 * Rebuilds Title objects from a Parcel for Title.CREATOR and allocates Title arrays.
 */
package com.mitaro.apps.data.base;

import android.os.Parcel;
import android.os.Parcelable;

final class TitleCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Title(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Title[size];
	}

}
