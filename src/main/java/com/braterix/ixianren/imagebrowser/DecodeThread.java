/*
 * Decodes one image file on a background thread, shrinking it toward the screen size stored in
 * ImageBrowserActivity, and puts the result into the controller's shared cache. Each thread
 * handles one path. After decoding, it removes that path from the controller's pending list under
 * the controller's lock and notifies the callback. With auto-decoding on, it then starts a fresh
 * thread for the head of the list, so work proceeds as a chain of one-shot threads.
 */
package com.braterix.ixianren.imagebrowser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.apps.ixianren.common.AppUtils;
import com.julymobile.xianqiu.R;

import java.io.File;
import java.lang.ref.SoftReference;

final class DecodeThread extends Thread {
	/**
	 * The controller reads this through isBusy. It is set true when run starts and cleared only at
	 * the very end, after any follow-up thread has been started.
	 */
	boolean busy;
	final ImageDecodeController controller;
	String filePath;

	DecodeThread(ImageDecodeController decodeController, String filePath) {
		super();
		this.controller = decodeController;
		this.filePath = new String(filePath);
	}

	// Decodes the file scaled down to the screen, falls back to the default
	// photo and stores the result in the cache.
	private Bitmap decodeBitmap(String filePath) {
		Bitmap decodedBitmap = null;
		File file = new File(filePath);
		
		if (!file.exists()) {
			decodedBitmap = BitmapFactory.decodeResource(
					this.controller.context.getResources(),
	                R.drawable.default_photo);
			
		} else {
						
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
			// sample size can be chosen before the real decode.
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opt);
			
			if (opt.outWidth < 0 || opt.outHeight < 0) {
				decodedBitmap = BitmapFactory.decodeResource(
						this.controller.context.getResources(),
						R.drawable.default_photo);
			}
			
			float width = ((float) opt.outWidth)
					/ ImageBrowserActivity.screenWidth;

			float height = ((float) opt.outHeight)
					/ ImageBrowserActivity.screenHeight;
			
			opt.inJustDecodeBounds = false;
			
			if (width <= 1f && height <= 1f) {
				decodedBitmap = BitmapFactory.decodeFile(filePath,
						opt);
			} else {
				float scale;
				if (width > height) {
					scale = width;
				} else {
					scale = height;
				}
				
				// Example: a 2400x1600 image on an 800x480 screen gives ratios 3.0 and 3.33, so
				// scale is 3.33 and the sample size is 3.
				opt.inSampleSize = (int) Math.floor(scale);
				opt.inPreferQualityOverSpeed = true;
				// Example: scale 2.7 gives sample size 2 with 0.7 left over, so the
				// larger-than-needed result is decoded at two bytes per pixel.
				if ((scale < 3.0f)
						&& ((scale - opt.inSampleSize) > 0.5f)) {
					opt.inPreferredConfig = Bitmap.Config.RGB_565;
				}

				decodedBitmap = null;
				try {
					decodedBitmap = BitmapFactory.decodeFile(filePath, opt);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}

				if (null == decodedBitmap) {
					decodedBitmap = BitmapFactory.decodeResource(
							this.controller.context.getResources(),
			                R.drawable.default_photo);
				}
			}
			// This also covers the unscaled branch, where decodeFile returns null for a file it
			// cannot decode.
			if (null == decodedBitmap) {
				decodedBitmap = BitmapFactory.decodeResource(
						this.controller.context.getResources(),
		                R.drawable.default_photo);
			}
			
		}
		
		// Keys are file paths, the same strings the pending list holds. The bitmap is returned by
		// reading it back through the SoftReference just stored.
		this.controller.imageCache.put(filePath, new SoftReference(decodedBitmap));
		decodedBitmap = (Bitmap) ((SoftReference) this.controller.imageCache.get(filePath)).get();
		
		return decodedBitmap;
	}

	private synchronized void setBusy(boolean busy) {
		this.busy = busy;
	}

	final synchronized boolean isBusy() {
		return (this.busy);
	}

	@Override
	public final void run() {
		super.run();
		setBusy(true);

		AppUtils.logInfo("ImageDecodeController",
				"DecodeTask run------------------------" + filePath);

		decodeBitmap(filePath);

		synchronized (this.controller.lock) {
			// The path is removed before the callback runs, so a listener that enqueues this path
			// again is not treated as a duplicate.
			this.controller.pendingFiles.remove(filePath);
		}

		AppUtils.logInfo("ImageDecodeController",
				"ImageDecodeController success file: " + filePath + ",  "
						+ "------------------------");

		if (this.controller.callback != null) {
			this.controller.callback.onDataChanged();
		}

		// The next thread starts while this one is still marked busy. It replaces the controller's
		// decodeThread, so later isBusy checks look at the new thread.
		if (this.controller.autoDecode) {
			// get next in queue
			synchronized (this.controller.lock) {
				if (this.controller.pendingFiles.size() > 0) {
					this.controller.decodeThread = new DecodeThread(this.controller,
							(String) this.controller.pendingFiles.get(0));
					this.controller.decodeThread.start();
				} else {
					AppUtils.logInfo("ImageDecodeController",
							"ImageDecodeController mImgArrayList empty------------------------");
				}
			}
		}

		setBusy(false);

	}
}
