/*
 * Writes the viewed profile into the device contacts when the dialog button is pressed. It inserts
 * an empty raw contact, then adds two data rows under that contact's id: a structured name holding
 * the nick, and a mobile phone number. The pressed button (`which`) is never checked.
 */
package com.apps.ixianren;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.mitaro.apps.data.UserDetail;

/**
 * Dialog button handler that adds the profile's nick and phone number to the phone's contacts.
 */
final class AddContactDialogListener implements DialogInterface.OnClickListener {

	private final UserProfileActivity activity;

	AddContactDialogListener(final UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		UserDetail detail = activity.userProfile.getUserDetail();
		ContentResolver resolver = activity.getContentResolver();
		// The empty insert returns the raw contact's URI, and parseId takes the trailing id from
		// it; both data rows below must carry that id to join this contact.
		long rawContactId = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, rawContactId);
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		values.put(StructuredName.DISPLAY_NAME, detail.getNick());
		resolver.insert(Data.CONTENT_URI, values);
		// The same ContentValues is reused for the phone row. RAW_CONTACT_ID stays, the MIME type
		// changes, and the next line removes DISPLAY_NAME so the name column is not written into
		// the phone row.
		values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.remove(StructuredName.DISPLAY_NAME);
		values.put(Phone.NUMBER, detail.getPhone());
		values.put(Phone.TYPE, Phone.TYPE_MOBILE);
		resolver.insert(Data.CONTENT_URI, values);
	}
}
