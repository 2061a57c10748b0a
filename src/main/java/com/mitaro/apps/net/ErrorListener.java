package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Callback with one method, onFailure, which is handed a Result.
 */
public interface ErrorListener {

	void onFailure(Result result);
}
