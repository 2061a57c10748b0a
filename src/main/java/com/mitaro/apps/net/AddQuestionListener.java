/*
 * One-method callback interface; the implementer gets the returned Result object.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the question returned by an add-question request.
 */
public interface AddQuestionListener {

	void onResult(Result result);
}
