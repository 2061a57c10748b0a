package com.apps.ixianren.image;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil
{
    /**
     * MD5 of the string's default-charset bytes, written in base 36. abs() keeps a negative signed
     * value from adding a leading '-'.
     */
    public static String hash(String paramString)
    {
        byte[] arrayOfByte = md5(paramString.getBytes());
        BigInteger localBigInteger = new BigInteger(arrayOfByte);
        return localBigInteger.abs().toString(36);
    }

    /**
     * Returns null when MD5 is not available.
     */
    private static byte[] md5(byte[] paramArrayOfByte)
    {
        byte[] localObject = null;
        try
        {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.update(paramArrayOfByte);
            localObject = localMessageDigest.digest();
        }
        catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
        {
            com.nostra13.universalimageloader.utils.L.e(localNoSuchAlgorithmException);
        }
        return localObject;
    }
}
