/*
 * Maps the shared UI code's string names onto the application's generated R string ids, which
 * shared code reads through these fields.
 */
package com.shared.ui.common.res;

// Stand-in for a former library's R class: aliases of the app's generated R.
public final class Strings {
    public static int networkUnavailable = com.julymobile.xianqiu.R.string.dialog_message_network;
    public static int loadFailed = com.julymobile.xianqiu.R.string.load_failed;
    public static int retryHint = com.julymobile.xianqiu.R.string.retry_hint;
    /**
     * downloadStarting and downloadingFile resolve to the same resource id, so both show the same
     * text and editing that string changes both.
     */
    public static int downloadStarting = com.julymobile.xianqiu.R.string.downloading_file;
    public static int downloadingFile = com.julymobile.xianqiu.R.string.downloading_file;
    public static int downloadTicker = com.julymobile.xianqiu.R.string.download_ticker;
    public static int downloadFailed = com.julymobile.xianqiu.R.string.download_failed;
}
