package com.nostra13.universalimageloader.b;

/**
 * Replacement for Universal Image Loader's copy listener, written from this app's call sites:
 * returns false to ask the copy to stop.
 */
public interface b {

	boolean a(int current, int total);
}
