/*
 * Callback with one method that takes the Result of the call.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the tag returned by an add-tag request.
 */
public interface AddTagListener {

	void onResult(Result result);
}
