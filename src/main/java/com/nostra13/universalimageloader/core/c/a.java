package com.nostra13.universalimageloader.core.c;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Exposes an int, a ViewScaleType and a flag; implementers fix their meaning.
 */
public interface a {

    int c();

    ViewScaleType a();

    boolean b();
}
