/*
 * One-method callback interface; the implementer gets the returned Result object.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the result of saving the user's profile fields.
 */
public interface SaveProfileListener {

	void onResult(Result result);
}
