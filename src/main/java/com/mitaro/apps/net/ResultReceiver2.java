package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * One-method callback taking a Result; separate type from ResultListener.
 */
public interface ResultReceiver2 {

	void onResult(Result result);
}
