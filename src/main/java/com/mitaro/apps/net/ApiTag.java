package com.mitaro.apps.net;

/**
 * Empty marker interface carrying no methods or constants for implementers.
 */
public interface ApiTag {

}
