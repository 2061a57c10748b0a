package com.nostra13.universalimageloader.core;

/**
 * Replacement for Universal Image Loader's loader tag holder, written from this app's call sites.
 */
public final class d_2 {

    public static final String a = "ImageLoader";
}
