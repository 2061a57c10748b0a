/*
 * Holds the contacts to upload together with their ContactsResult, and moves both through a
 * Parcel. The list travels as a Serializable and the ContactsResult as a Parcelable, followed by
 * the inherited code and message, so each item in the list must itself be serializable.
 */
package com.mitaro.apps.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitaro.apps.data.base.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts plus their hashes for the upload. The default constructor leaves neither of them null.
 */
public class ContactsList extends Result implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ContactsListCreator();
    
    private ArrayList contacts;
    private ContactsResult contactsResult;
    
    public ContactsList() {
        this.contacts = new ArrayList();
        this.contactsResult = new ContactsResult();
    }
    
    /**
     * parcel读取的构造方法
     *
     * @param parcel
     */
    ContactsList(Parcel parcel) {
        // Reads in the order writeToParcel writes. The cast and the ContactsResult class loader
        // are needed to rebuild the two objects, and either comes back null if it was written as
        // null.
        this.contacts = (ArrayList) parcel.readSerializable();
        this.contactsResult = parcel.readParcelable(ContactsResult.class.getClassLoader());
        this.code = parcel.readInt();
        this.message = parcel.readString();
    }
    
    /**
     * Returns the field itself, not a copy, so changes made by callers are seen here.
     */
    public final List getContacts() {
        return this.contacts;
    }
    
    public final ContactsResult getContactsResult() {
        return this.contactsResult;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public String toString() {
        return "ContactsList [contactList=" + this.contacts + ", contactsResult="
                + this.contactsResult + "]";
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.contacts);
        // Flags of 0 are passed to writeParcelable, not the flags given to this method.
        dest.writeParcelable(this.contactsResult, 0);
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }
    
}
