/*
 * RegisterSyncTask calls this with its LoginResult after the base handling, possibly with null.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

public interface RegisterListener {
	public void onResult(Result result);
}
