/*
 * Runs ServerApi.queryMatchReceiveFriends for the given user id on a LoadingTask; it defines no
 * listener of its own.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class MatchReceiveFriendsTask extends LoadingTask {
    public MatchReceiveFriendsTask(Context context, String id) {
        super(context);
        userId = id;
    }
    
    String userId;
    
    @Override
    public final Object provide() {
        return ServerApi.queryMatchReceiveFriends(this.getContext(), this.userId);
    }
    
}
