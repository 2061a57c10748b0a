package com.mitaro.apps.net;

/**
 * Marker interface with no members, useful only as a type.
 */
public interface ResponseTag {

}
