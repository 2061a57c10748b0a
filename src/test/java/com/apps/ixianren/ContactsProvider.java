/*
 * Fake content provider that AppDriver registers under both the contacts and the media authority.
 * A query returns every stored contact as a row, whatever the uri, selection or order. Inserts are
 * recorded, with ids counting from 1, and call returns a file uri for the path passed as arg. The
 * lists are static because Robolectric creates the provider instance while tests fill and read
 * them through the class.
 */
package com.apps.ixianren;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts for a test: numbers and names to read, and what the app inserts. It also
 * answers as the media scanner, which leaves a camera's file uri as it is.
 */
public class ContactsProvider extends ContentProvider {
	public static final List<String[]> contacts = new ArrayList<>();
	public static final List<ContentValues> inserted = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Columns come from the caller's projection, and each row fills two of them with name and
		// number in that order. A projection of any other length makes addRow throw.
		MatrixCursor cursor = new MatrixCursor(projection);
		for (String[] contact : contacts)
			cursor.addRow(new Object[] {contact[0], contact[1]});
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Stores a copy, so later changes by the caller do not alter the record.
		inserted.add(new ContentValues(values));
		// The first insert gets id 1, the second id 2.
		return ContentUris.withAppendedId(uri, inserted.size());
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle scanned = new Bundle();
		// Whatever the method, arg is taken as a file path and returned as a file uri under
		// EXTRA_STREAM.
		scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return scanned;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
