/*
 * DislikeTask calls this with its result cast to MessageData, possibly null.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the result of a dislike-friend request.
 */
public interface DislikeFriendListener {

	void onResult(Result result);
}
