package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Single onResult callback taking a Result; implementers supply one method.
 */
public interface ResultObserver {

	void onResult(Result result);
}
