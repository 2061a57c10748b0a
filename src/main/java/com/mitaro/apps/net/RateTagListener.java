/*
 * Callback with one method that takes the returned Result object.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the tag returned by agreeing or disagreeing with a tag.
 */
public interface RateTagListener {

	void onResult(Result result);
}
