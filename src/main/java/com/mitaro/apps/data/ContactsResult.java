package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitaro.apps.data.base.Result;

/**
 * A title and subtitle pair that is parcelled without the inherited code or message.
 */
public class ContactsResult extends Result implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ContactsResultCreator();
    
    private String subtitle;
    private String title;
    
    public ContactsResult() {
    }
    
    /**
     * parcel读取的构造方法
     *
     * @param parcel
     */
    ContactsResult(final Parcel parcel) {
        // Title is written first, then subtitle, in the reverse of field declaration order. Keep
        // this order in step with writeToParcel.
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
    }
    
    public final String getTitle() {
        return this.title;
    }
    
    public final void setTitle(final String title) {
        this.title = title;
    }
    
    public final String getSubtitle() {
        return this.subtitle;
    }
    
    public final void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the parcel constructor.
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
    }
    
}
