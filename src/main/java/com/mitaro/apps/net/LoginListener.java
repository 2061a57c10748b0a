/*
 * Single-method callback interface; the implementer receives the Result that is passed in.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the result of a login, with the phone book uploaded after it when needed.
 */
public interface LoginListener {

	void onResult(Result result);
}
