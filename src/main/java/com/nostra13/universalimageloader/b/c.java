/*
 * Logging helpers that write to the Android log under ImageLoader.TAG at debug, warning or error
 * level. A static flag, when true, suppresses all output.
 */
package com.nostra13.universalimageloader.b;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class c {

    private static volatile boolean a = false;

    public static void a(String message, Object... args) {
        a(Log.DEBUG, null, message, args);
    }

    public static void c(String message, Object... args) {
        a(Log.ERROR, null, message, args);
    }

    public static void a(Throwable ex) {
        a(Log.ERROR, ex, null, new Object[]{});
    }

    public static void b(String message, Object... args) {
        a(Log.WARN, null, message, args);
    }

    private static void a(int priority, Throwable ex, String message, Object... args) {
        if (!a) {
            // Formatting runs only when arguments are given, so a message with a literal percent
            // sign and no arguments is logged as is.
            if (args.length > 0) {
                message = String.format(message, args);
            }

            if (ex != null) {
                // If no message is given with a throwable, the throwable's own message is used,
                // and its stack trace is then appended on a new line.
                if (message == null) {
                    message = ex.getMessage();
                }
                message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(ex));
            }
            Log.println(priority, ImageLoader.TAG, message);
        }
    }
}
