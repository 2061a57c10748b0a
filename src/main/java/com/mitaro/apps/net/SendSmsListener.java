/*
 * Single callback, onSmsSent, that receives the Result of the call.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the result of a request for an SMS code.
 */
public interface SendSmsListener {

	void onSmsSent(Result result);
}
