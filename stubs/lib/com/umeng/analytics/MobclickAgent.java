/*
 * Every body is empty; Umeng's agent reports these page and session events.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent, written from this app's call sites; records nothing.
 */
public final class MobclickAgent {

	public static void a() {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
