/*
 * Hashes a string with SHA-256 using the platform default charset and returns 64 lowercase hex
 * characters, or an empty string if the algorithm is unavailable.
 */
package com.mitaro.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    public static String sha256Hex(final String str) {
        String hexResult = "";
        try {
            final MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(str.getBytes());
            final byte[] hashByteArray = sha256.digest();
            for (int offset = 0; offset < hashByteArray.length; offset++) {
                final String hex = Integer.toHexString(0xFF & hashByteArray[offset]);
                // toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to "0a".
                if (hex.length() == 1) {
                    hexResult += '0';
                }
                hexResult += hex;

            }
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexResult;
    }

}
