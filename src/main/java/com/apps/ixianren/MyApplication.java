/*
 * Application object holding static screen measurements, the current user id and shared helpers.
 * onCreate measures the display once and stores size, density and the ratios of the sides to 800
 * and 1280 in static fields. getImageLoader builds one ImageLoader lazily and cleanupEnvironment
 * destroys it. The cached ContactsList is read by LoginActivity and read and replaced by
 * MainActivity.
 */
package com.apps.ixianren;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.apps.ixianren.image.ImageLoader;
import com.apps.ixianren.share.WeixinManager;
import com.mitaro.apps.BaseApplication;
import com.mitaro.apps.data.ContactsList;

public class MyApplication extends BaseApplication {

	private static Display display;
	private static int screenWidth;
	private static int screenHeight;
	private static float widthRatio;
	private static float heightRatio;
	private static float scale;
	private static float density = 1.0F;
	private static float xdpi;
	private static float ydpi;

	/**
	 * Read and written under the class lock; empty until a non-empty id is set.
	 */
	private static String currentUserId = "";

	private static MyApplication instance = null;

	private String sessionToken = null;
	private int retryCount = 0;

	private String userPhone = null;
	private String userEmail = null;

	private int pendingCount = 0;
	private int lastCount = 0;

	private ImageLoader imageLoader;

	private WeixinManager weixinManager;

	private ContactsList contactsList;

	
	public static void setCurrentUserId(String userId) {
		// Null or empty ids are ignored, so the previous id stays.
		if (!TextUtils.isEmpty(userId)) {
			synchronized (MyApplication.class) {
				currentUserId = userId;
			}
		}
	}

	public static int getDisplayWidth() {
		return screenWidth;
	}

	public static float getHeightRatio() {
		return heightRatio;
	}

	public static String getCurrentUserId() {
		synchronized (MyApplication.class) {
			return currentUserId;
		}
	}

	public final ImageLoader getImageLoader(Activity context) {
		if (imageLoader == null) {
			// Built from the first caller's Activity with a quarter of the screen height as its
			// second argument; later calls get the same instance until cleanupEnvironment clears
			// it.
			imageLoader = new ImageLoader(context, 0, getScreenHeight(context) / 4,
					0);
		}
		return imageLoader;
	}

	public final WeixinManager getWeixinManager() {
		return weixinManager;
	}

	public final void setContactsList(ContactsList contactsList) {
		this.contactsList = contactsList;
	}

	@Override
	public final void prepareEnvironment() {
		super.prepareEnvironment();
	}

	@Override
	public final void cleanupEnvironment() {
		super.cleanupEnvironment();

		if (imageLoader != null) {
			imageLoader.destroy();
			// Cleared so that the next getImageLoader builds a new instance.
			imageLoader = null;
		}
	}

	public final ContactsList getContactsList() {
		return contactsList;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// Sides are first ordered landscape so widthRatio uses the longer one: a 720 by 1280
		// display gives widthRatio 1280 / 800 = 1.6, heightRatio 720 / 1280 = 0.5625, and scale
		// takes the smaller, 0.5625.
		if (screenWidth < screenHeight) {
			int temp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = temp;
		}

		widthRatio = (float) screenWidth / 800;
		heightRatio = (float) screenHeight / 1280;
		scale = widthRatio > heightRatio ? heightRatio : widthRatio;

		// 获取当前屏幕的显示分辨率
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		density = dm.density;
		xdpi = dm.xdpi;
		ydpi = dm.ydpi;
		// The sizes are then replaced from the metrics and ordered portrait below, so
		// getDisplayWidth returns the shorter side while the ratios keep the landscape values.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		if (screenWidth > screenHeight) {
			int temp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = temp;
		}

		weixinManager = new WeixinManager(this);
	}

}
