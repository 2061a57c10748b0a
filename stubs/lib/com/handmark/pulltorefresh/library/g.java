package com.handmark.pulltorefresh.library;

/**
 * Replacement for the pull-to-refresh library's refresh listener, written from this app's call sites.
 */
public interface g {

    void a();
}
