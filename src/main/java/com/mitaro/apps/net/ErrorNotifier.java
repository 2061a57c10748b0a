package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * One onFailure(Result) method, unrelated by type to other error callbacks.
 */
public interface ErrorNotifier {

	void onFailure(Result result);
}
