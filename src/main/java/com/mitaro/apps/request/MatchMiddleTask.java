/*
 * Runs ServerApi.queryMatchMiddle for the given user id on a LoadingTask; it defines no listener
 * of its own.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class MatchMiddleTask extends LoadingTask {
    public MatchMiddleTask(Context context, String id) {
        super(context);
        userId = id;
    }
    
    String userId;
    
    @Override
    public final Object provide() {
        return ServerApi.queryMatchMiddle(this.getContext(), this.userId);
    }
    
}
