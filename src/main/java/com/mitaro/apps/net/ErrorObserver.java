package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Single onFailure callback taking a Result; distinct from other error types.
 */
public interface ErrorObserver {

	void onFailure(Result result);
}
