/*
 * Single callback, onAnswerRated, that receives the Result of the call.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the result of agreeing or disagreeing with an answer.
 */
public interface RateAnswerListener {

	void onAnswerRated(Result result);
}
