/*
 * Keeps a short list of image paths waiting to be decoded and starts DecodeThread instances to
 * work through it, writing results into a cache map supplied by the caller. The pending list and
 * the current thread are guarded by lock. Each DecodeThread also takes this lock when it removes
 * its path and picks the next one.
 */
package com.braterix.ixianren.imagebrowser;

import android.content.Context;

import com.apps.ixianren.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class ImageDecodeController {

	/**
	 * The caller owns this map, which holds a file path to SoftReference entry for each decoded
	 * bitmap.
	 */
	HashMap imageCache;
	ArrayList pendingFiles;

	Context context;
	DataChangeListener callback;
	boolean autoDecode = true;
	Object lock = new Object();

	public ImageDecodeController(Context context,
			DataChangeListener callback, HashMap imageCache) {
		this.context = context;
		this.callback = callback;
		synchronized (lock) {
			this.pendingFiles = new ArrayList();
		}
		this.imageCache = imageCache;
	}

	private boolean isPending(String filePath) {
		synchronized (lock) {
			if (pendingFiles.contains(filePath)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Example: with [A, B, C] pending, enqueue(D) drops A and B and leaves [C, D], so at most two
	 * paths wait and newer requests win. A path already pending is only logged. A thread is
	 * started for the head only when none exists or the current one is not busy. Otherwise the
	 * running thread picks up the head when it finishes.
	 */
	final public void enqueue(String filePath) {
		synchronized (lock) {
			if (!isPending(filePath)) {
				if (pendingFiles.size() > 1) {
					int removeCount = pendingFiles.size() - 1;
					for (int i=0; i < removeCount; i++) {
						AppUtils.logInfo("ImageDecodeController",
								"remove: " + (String)pendingFiles.get(0) + ",  "
										+ "------------------------");
						pendingFiles.remove(0);
					}
				}
				
				pendingFiles.add(filePath);
				if (autoDecode) {
					
					synchronized (lock) {
						if (pendingFiles != null) {
							if (pendingFiles.size() > 0) {
								if (decodeThread == null) {
									decodeThread = new DecodeThread(
											this, (String) pendingFiles
													.get(0));
									decodeThread.start();
								} else if (!decodeThread.isBusy()) {
									decodeThread = new DecodeThread(
											this, (String) pendingFiles
													.get(0));
									decodeThread.start();
								}
							}
						}
					}
				}
				AppUtils.logInfo("ImageDecodeController",
						"ImageDecodeController add file: " + filePath + ",  "
								+ "------------------------");
			} else {
				AppUtils.logInfo("ImageDecodeController",
						"ImageDecodeController file exist: " + filePath + ",  "
								+ "------------------------");
			}
		}
	}

	DecodeThread decodeThread;
	private final int maxQueue = 1;

}
