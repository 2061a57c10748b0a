package com.mitaro.apps.net;

/**
 * Marker interface.
 */
public interface ProgressMarker {

}
