package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Receives a Result through onFailure, its single abstract method.
 */
public interface ErrorConsumer {

	void onFailure(Result result);
}
