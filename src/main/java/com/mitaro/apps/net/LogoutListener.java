/*
 * Callback with one method that takes the Result of the call.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the result of a logout.
 */
public interface LogoutListener {

	void onResult(Result result);
}
