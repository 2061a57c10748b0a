/*
 * Single callback, named onSessionChecked, that receives the Result object.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the result of a session check.
 */
public interface CheckSessionListener {

	void onSessionChecked(Result result);
}
