package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Callback interface whose only method, onResult, is passed a Result.
 */
public interface ResultReporter {

	void onResult(Result result);
}
