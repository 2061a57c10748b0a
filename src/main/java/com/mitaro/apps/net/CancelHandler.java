package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Single onCancelled callback that is passed a Result rather than nothing.
 */
public interface CancelHandler {

	void onCancelled(Result result);
}
