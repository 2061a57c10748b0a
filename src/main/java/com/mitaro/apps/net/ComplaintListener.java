/*
 * ComplaintTask calls this after its base handling; the result may be null.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the result of a complaint.
 */
public interface ComplaintListener {

	void onResult(Result result);
}
