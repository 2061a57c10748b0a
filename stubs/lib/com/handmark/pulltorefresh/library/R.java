package com.handmark.pulltorefresh.library;

/**
 * Replacement for the pull-to-refresh library's resource ids, written from this app's call sites.
 */
public final class R {

    public static final class drawable {

        // The loading layout's default drawable, taken from the framework.
        public static int default_ptr_rotate = android.R.drawable.ic_popup_sync;
    }

    public static final class styleable {

        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    }
}
