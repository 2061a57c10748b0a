package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Declares onResult(Result) as its only method, with no error path.
 */
public interface ResultHandler {

	void onResult(Result result);
}
