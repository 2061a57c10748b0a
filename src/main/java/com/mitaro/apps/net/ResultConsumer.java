package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Exposes only onResult(Result), with no failure method unlike error callbacks.
 */
public interface ResultConsumer {

	void onResult(Result result);
}
