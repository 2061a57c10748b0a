package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

public interface ResultCallback {
	public void onResult(Result result);
}
