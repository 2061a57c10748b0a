/*
 * Declares three methods: c returns int, a returns ViewScaleType, and b returns boolean.
 */
package com.nostra13.universalimageloader.core.c;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public interface a {

    int c();

    ViewScaleType a();

    boolean b();
}
