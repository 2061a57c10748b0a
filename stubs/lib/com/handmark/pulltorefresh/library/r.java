package com.handmark.pulltorefresh.library;

/**
 * Replacement for the pull-to-refresh library's resource ids, written from this app's call sites.
 */
public final class r {

    // The loading layout's default drawable, taken from the framework.
    public static int b = android.R.drawable.ic_popup_sync;
}
