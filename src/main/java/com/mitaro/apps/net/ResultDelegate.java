package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Single-method callback for a Result, a distinct type from ResultHandler.
 */
public interface ResultDelegate {

	void onResult(Result result);
}
