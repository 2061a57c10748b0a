package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Same single-method shape as ResultListener, but a distinct type.
 */
public interface ResultCallback2 {

	void onResult(Result result);
}
