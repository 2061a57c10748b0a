package com.handmark.pulltorefresh.library;

/**
 * Replacement for the pull-to-refresh library's two-way refresh listener, written from this app's
 * call sites: a() after a pull from the start, b() after a pull from the end.
 */
public interface h {

    void a();

    void b();
}
