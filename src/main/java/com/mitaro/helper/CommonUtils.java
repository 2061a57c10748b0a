/*
 * Static helpers used across the app: hex conversion of byte arrays, JPEG saving and downsampled
 * decoding of bitmaps, format checks for six-digit zip codes and mobile numbers, a switchable
 * debug log, and fixed paths under external storage. getContacts reads every phone row from the
 * contacts provider and builds a Contact for each one. It also builds a semicolon-separated list
 * of hashed numbers with names, then stores that list and a hash of it in the returned
 * ContactsList. The storage paths are computed once, when the class loads.
 */
package com.mitaro.helper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.mitaro.apps.data.Contact;
import com.mitaro.apps.data.ContactsList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

public final class CommonUtils {

    /**
     * Starts true, and enableLogging only ever sets it to true, so logDebug writes unless this
     * initial value changes.
     */
    private static boolean logEnabled = true;
    /**
     * Read once at class load; the directory constants below are built from it and end with a
     * slash so file names can be appended directly.
     */
    public static final String storageRoot = Environment.getExternalStorageDirectory().toString();

    public static final String appDirectory = storageRoot + "/iXianRen/";
    public static final String appDataDirectory = storageRoot + "/com.apps.ixianren/";
    public static final String usersDirectory = appDataDirectory + "users/";

    public static String bytesToHex(final byte[] bytes) {
        String hex = null;
        if (bytes != null && bytes.length > 0) {
            final StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // The shift-and-mask takes the high nibble without sign extension, so each byte
                // gives two lowercase digits: -1 (0xFF) yields "ff" and 10 yields "0a". Null or
                // empty input returns null.
                builder.append(Integer.toHexString(bytes[i] >> 4 & 0x0f)).append(Integer.toHexString(bytes[i] & 0xf));
            }
            hex = builder.toString();
        }
        return hex;
    }

    public static void enableLogging() {
        CommonUtils.logEnabled = true;
    }

    /**
     * Replaces any file at path with a JPEG at quality 100; if the stream cannot be opened the
     * method returns without writing, and errors are only printed.
     */
    public static void saveBitmap(final Bitmap bitmap, final String path) {
        final File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fOut == null) {
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    public static void logDebug(final String tag, final String msg) {
        if (CommonUtils.logEnabled) {
            // Every message goes out at info level under one fixed log tag, with the caller's tag
            // folded into the text.
            Log.i("eLearning", tag + "---->----" + msg);
        }
    }

    /**
     * Builds one byte from each pair of hex digits
     *
     * @param hex a string of even length
     * @return The bytes, partly filled if a pair can not be decoded,
     *         or null for an empty or odd-length string
     */
    public static byte[] hexToBytes(final String hex) {
        byte[] baTmp = null;
        if (!TextUtils.isEmpty(hex) && hex.length() % 2 == 0) {
            final byte[] ba = hex.getBytes();
            baTmp = new byte[ba.length / 2];
            try {
                for (int i = 0; i < baTmp.length; i++) {
                    // Each two-character slice is parsed as base 16 and narrowed, so "ff" becomes
                    // -1; a bad pair ends the loop and leaves the remaining bytes zero.
                    baTmp[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
                }
            } catch (final NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return baTmp;
    }

    public static boolean isZipCode(String zipCode) {
        String regex = "^([0-9]{6})";
        Pattern p = Pattern.compile(regex);
        return zipCode.matches(p.pattern());
    }

    public static boolean isPhoneNumber(String mobiles) {
        // Accepts exactly 11 digits starting with 13, with 18, or with 15 plus any digit except 4
        // (the class also excludes a comma); spaces must already be removed, as getContacts does.
        String regex = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        return mobiles.matches(p.pattern());
    }

    public static Bitmap decodeSampledBitmap(String photoPath) {
        int reqWidth = 480;
        int reqHeight = 800;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int scaleX = 1;
        // The first decode read only the dimensions; the sample size is the smaller of the two
        // rounded ratios against 480x800. For 2400x1600 the ratios are 5 and 2, so it samples by
        // 2; for 1920x1080 they are 4 and 1, so it decodes at full size.
        if (width > reqWidth || height > reqHeight) {
            scaleX = Math.round((float) width / (float) reqWidth);
            int scaleY = Math.round((float) height / (float) reqHeight);
            scaleX = scaleX >= scaleY ? scaleY : scaleX;
        }
        options.inSampleSize = scaleX;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(photoPath, options);
    }

    public static ContactsList getContacts(Context context) {
        ContactsList contactsList = new ContactsList();
        final String[] PHONES_PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};

        Cursor phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_ALTERNATIVE);

        if (phoneCursor != null && phoneCursor.moveToFirst()) {
            StringBuilder contactsResult = new StringBuilder();
            do {
                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Spaces are stripped before the number is validated, hashed and stored.
                phoneNumber = phoneNumber.replace(" ","");
                String name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // The format check only decides whether the name is cut to 10 characters; every
                // row, valid or not, is still hashed and added below.
                if (!TextUtils.isEmpty(phoneNumber) && isPhoneNumber(phoneNumber) && !TextUtils.isEmpty(name)) {
                    if (name.length() > 10) {
                        name = name.substring(0, 10);
                    }
                }

                // Each entry is the SHA-256 hex of the number, a comma and the name, then a
                // semicolon; the step after the loop trims the final semicolon.
                contactsResult.append(HashUtils.sha256Hex(phoneNumber) + "," + name + ";");
                Contact contact = new Contact();
                contact.setPhoneNumber(phoneNumber);
                contact.setName(name);
                contactsList.getContacts().add(contact);

            } while (phoneCursor.moveToNext());

            String result = contactsResult.toString();

            if (!TextUtils.isEmpty(result) && result.endsWith(";")) {
                result = result.substring(0, result.length() - 1);
                contactsList.getContactsResult().setContactsHash(result);
            }

            if (!TextUtils.isEmpty(result)) {
                // The signature covers the whole trimmed list, so any change in numbers, names or
                // the query's sort order changes it.
                String signature = HashUtils.sha256Hex(result);
                contactsList.getContactsResult().setPhonesHash(signature);
            }
        }

        if (phoneCursor != null) {
            phoneCursor.close();
        }

        return contactsList;
    }
}
