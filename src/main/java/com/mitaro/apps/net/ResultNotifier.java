package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * One-method callback receiving a Result; same-shaped types here don't interconvert.
 */
public interface ResultNotifier {

	void onResult(Result result);
}
