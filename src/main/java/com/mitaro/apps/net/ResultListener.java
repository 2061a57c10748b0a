package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Callback with a single method that is handed a Result.
 */
public interface ResultListener {

	void onResult(Result result);
}
