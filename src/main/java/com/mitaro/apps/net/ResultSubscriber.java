package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Single onResult(Result) callback; an implementer must supply just that.
 */
public interface ResultSubscriber {

	void onResult(Result result);
}
