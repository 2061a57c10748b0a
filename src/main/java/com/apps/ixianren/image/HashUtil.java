/*
 * Turns a string into a short key that is safe as a file name: the MD5 digest of its bytes, read
 * as a signed integer, made non-negative and written in base 36.
 */
package com.apps.ixianren.image;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil
{
    public static String hash(String text)
    {
        // getBytes uses the platform default charset, so non-ASCII text hashes according to that
        // charset.
        byte[] digest = md5(text.getBytes());
        BigInteger number = new BigInteger(digest);
        return number.abs().toString(36);
    }

    private static byte[] md5(byte[] data)
    {
        byte[] digest = null;
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            digest = messageDigest.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
            com.nostra13.universalimageloader.utils.L.e(e);
        }
        return digest;
    }
}
