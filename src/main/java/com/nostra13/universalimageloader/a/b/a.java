package com.nostra13.universalimageloader.a.b;

/**
 * Implementations decide what a() returns; no other contract is fixed here.
 */
public interface a {

    Object a();

}
