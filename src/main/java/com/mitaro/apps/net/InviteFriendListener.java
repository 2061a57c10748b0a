/*
 * InviteFriendTask calls this after its base handling; the result may be null.
 */
package com.mitaro.apps.net;

import com.mitaro.apps.data.base.Result;

/**
 * Hears the result of an invite-friend request.
 */
public interface InviteFriendListener {

	void onResult(Result result);
}
