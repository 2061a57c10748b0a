/*
 * PhonebookUploadTask calls this after its base handling, possibly with null.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the result of a phone book upload.
 */
public interface PhonebookUploadListener {

	void onResult(Result result);
}
