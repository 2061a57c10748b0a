package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * One-method failure callback, not interchangeable with ErrorListener despite matching signature.
 */
public interface ErrorCallback {

	void onFailure(Result result);
}
