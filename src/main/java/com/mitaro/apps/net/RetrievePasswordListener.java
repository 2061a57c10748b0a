/*
 * RetrievePasswordTask calls this after its base handling, with any result, null included.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the result of a password retrieval request.
 */
public interface RetrievePasswordListener {

	void onPasswordRetrieved(Result result);
}
