package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Receives a Result through onResult, the only method implementers must write.
 */
public interface ResultAcceptor {

	void onResult(Result result);
}
