/*
 * ChangePasswordTask calls this after its base handling, possibly with null.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the result of a password change.
 */
public interface ChangePasswordListener {

	void onResult(Result result);
}
