/*
 * Holds a context and two retry counters; constructing one reaches into the application's
 * getPreferences, which creates the shared UserPreferences if it doesn't exist yet.
 */
package com.mitaro.apps;

import android.content.Context;

/**
 * 初始化与销毁的环境
 */
public final class AppEnvironment {
    private Context     context;
    private int         retryCount = 0;
    private int         maxRetries = 2;

    public AppEnvironment(Context context) {
        this.context = context;
        ((BaseApplication) this.context.getApplicationContext()).getPreferences();
    }
}
