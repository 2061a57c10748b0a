package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Declares onResult(Result) only; implementers decide what happens with it.
 */
public interface ResultDispatcher {

	void onResult(Result result);
}
