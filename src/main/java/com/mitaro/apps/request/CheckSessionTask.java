package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.SessionResult;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.CheckSessionListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.ResultAsyncTask;

/**
 * Runs as a ResultAsyncTask rather than a LoadingTask.
 */
public final class CheckSessionTask extends ResultAsyncTask {
    public CheckSessionTask(Context context) {
        super(context);
    }
    
    private CheckSessionListener errorConsumer;
    public final void setListener(CheckSessionListener notifier) {
        this.errorConsumer = notifier;
    }
    
    @Override
    public final Object provide() {
        return UserApi.checkSession(getContext());
    }
    
    /**
     * The result must be a SessionResult or null.
     */
    @Override
    protected final void handlePostExecute(Result result) {
        SessionResult sessionResult = (SessionResult) result;
        
        super.handlePostExecute(sessionResult);
        
        // onSessionChecked is called after every completed run, whatever the code, so the consumer
        // must check the code itself.
        if (this.errorConsumer != null) {
            this.errorConsumer.onSessionChecked(sessionResult);
        }
    }
    
}
