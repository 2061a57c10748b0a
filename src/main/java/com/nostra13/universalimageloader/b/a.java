/*
 * Stream helpers: a chunked copy that reports progress to an optional listener and can stop early,
 * and a close that ignores failures.
 */
package com.nostra13.universalimageloader.b;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.nostra13.universalimageloader.utils.IoUtils;

public final class a {

	public static boolean a(InputStream is, OutputStream os, IoUtils.CopyListener listener) throws IOException {
		int current = 0;
		// available() only estimates the readable bytes, so total can be 0 or smaller than the
		// real size.
		int total = is.available();
		boolean shouldStopLoading = a(listener, current, total);
		if (shouldStopLoading) {
			return false;
		}

		int count;
		byte[] bytes = new byte[32768]; // 32 Kb
		// The copy returns true only after reaching end of stream, and false as soon as a progress
		// check asks to stop, including the check before the first read.
		while ((count = is.read(bytes, 0, 32768)) != -1) {
			os.write(bytes, 0, count);
			current += count;
			shouldStopLoading = a(listener, current, total);
			if (shouldStopLoading) {
				return false;
			}
		}
		return true;
	}

	// Stops only when the listener asks to and less than 75% has been copied, or the total is unknown.
	private static boolean a(IoUtils.CopyListener listener, int current, int total) {
		// Example: with total 1000 and 800 bytes copied, progress is 80%, so a listener returning
		// false no longer stops the copy.
		return listener != null && !listener.onBytesCopied(current, total) && (total == 0 || current * 100 / total < 75);
	}

	/**
	 * Any exception from close is swallowed, including the NullPointerException from a null
	 * argument.
	 */
	public static void a(Closeable closeable) {
		try {
			closeable.close();
		} catch (Exception e) {
		}
	}
}
