/*
 * Turns images into bytes. bitmapToPng encodes a bitmap as PNG and frees it. downloadBytes fetches
 * a URL over HTTP and hands the body to readStream, which buffers it into an array.
 */
package com.apps.ixianren.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class ImageUtils {
	
	  /**
	   * The bitmap is recycled after encoding, so callers must not draw or reuse it afterwards.
	   */
	  public static byte[] bitmapToPng(final Bitmap bitmap) {
	         ByteArrayOutputStream stream = new ByteArrayOutputStream();
	         // PNG is lossless, so the quality argument of 100 does not change the output.
	         bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
	         bitmap.recycle();
	         byte[] byteArray = stream.toByteArray();
	         try { 
	             stream.close();
	         } catch (Exception e) {
	             e.printStackTrace();
	         }
	         return byteArray;
	     }
    
    private static byte[] readStream(InputStream inStream) {
        ByteArrayOutputStream outstr = null;
        try {
            outstr = new ByteArrayOutputStream();
            int result = -1;
            // Copies one byte per read call until the end of the stream. Any exception makes the
            // method return null.
            while ((result = inStream.read()) != -1) {
                outstr.write(result);
            }
            byte[] data = outstr.toByteArray();
            outstr.close();

            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] downloadBytes(final String uri) {
        HttpURLConnection urlConn = null;
        URL url = null;
        InputStream inStream = null;
        try {
            url = new URL(uri);
            urlConn = (HttpURLConnection) url.openConnection();

            int responseCode = urlConn.getResponseCode();
            if (responseCode == 200) {
                inStream = urlConn.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When the response code is not 200 or the connection throws, inStream stays null.
        // readStream then fails on its first read, catches that and returns null.
        return readStream(inStream);
    }

}
