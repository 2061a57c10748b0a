package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * One onResult(Result) method; its signature matches others here, yet types differ.
 */
public interface ResultProcessor {

	void onResult(Result result);
}
