/*
 * Declares a single method, a, taking no arguments and returning Object.
 */
package com.nostra13.universalimageloader.a.b;

public interface a {

    Object a();

}
