/*
 * Runs ServerApi.queryQuestionsByUserId on a LoadingTask; userId is never assigned, so the query
 * is made with a null user id.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class QuestionsTask extends LoadingTask {
    public QuestionsTask(Context context) {
        super(context);
    }
    
    private String userId = null;
    
    @Override
    public final Object provide() {
        return ServerApi.queryQuestionsByUserId(this.getContext(), this.userId);
    }
    
}
