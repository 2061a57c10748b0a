/*
 * MatchFriendTask calls onFriendMatched after its base handling, with any result, null included.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the result of a match-friend request.
 */
public interface MatchFriendListener {

	void onFriendMatched(Result result);
}
