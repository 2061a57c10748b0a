/*
 * Single-method callback through which implementers receive the call's Result.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the answer returned by an add-answer request.
 */
public interface AddAnswerListener {

	void onResult(Result result);
}
