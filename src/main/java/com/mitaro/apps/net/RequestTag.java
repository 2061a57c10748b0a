package com.mitaro.apps.net;

/**
 * Marker interface with no methods; only the implementing type matters.
 */
public interface RequestTag {

}
