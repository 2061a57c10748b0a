/*
 * Single callback, onImageSaved, that receives the Result of the call.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the result of copying a photo into the image folder.
 */
public interface SaveImageListener {

	void onImageSaved(Result result);
}
