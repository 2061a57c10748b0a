/*
 * Runs ServerApi.queryPreTags on a LoadingTask; userId is never assigned, so the query is made
 * with a null user id.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class PreTagsTask extends LoadingTask {
    public PreTagsTask(Context context) {
        super(context);
    }
    
    private String userId = null;
    
    @Override
    public final Object provide() {
        return ServerApi.queryPreTags(this.getContext(), this.userId);
    }
    
}
