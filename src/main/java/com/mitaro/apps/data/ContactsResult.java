package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitaro.apps.data.base.Result;

/**
 * The phone book to upload: the contacts data and its hash, parcelled without the inherited code
 * or message.
 */
public class ContactsResult extends Result implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ContactsResultCreator();
    
    private String phonesHash;
    private String contactsHash;
    
    public ContactsResult() {
    }
    
    /**
     * parcel读取的构造方法
     *
     * @param parcel
     */
    ContactsResult(final Parcel parcel) {
        // contactsHash is written first, then phonesHash, in the reverse of field declaration order.
        // Keep this order in step with writeToParcel.
        this.contactsHash = parcel.readString();
        this.phonesHash = parcel.readString();
    }
    
    public final String getContactsHash() {
        return this.contactsHash;
    }
    
    public final void setContactsHash(final String contactsHash) {
        this.contactsHash = contactsHash;
    }
    
    public final String getPhonesHash() {
        return this.phonesHash;
    }
    
    public final void setPhonesHash(final String phonesHash) {
        this.phonesHash = phonesHash;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the parcel constructor.
        dest.writeString(this.contactsHash);
        dest.writeString(this.phonesHash);
    }
    
}
