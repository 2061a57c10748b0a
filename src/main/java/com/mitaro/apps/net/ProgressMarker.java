package com.mitaro.apps.net;

/**
 * Empty marker interface that declares no methods for implementers to provide.
 */
public interface ProgressMarker {

}
