package com.mitaro.apps.net;

/**
 * Marker interface with no methods; implementers carry only their type.
 */
public interface CancelToken {

}
