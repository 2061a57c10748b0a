/*
 * Checks the session through UserApi.checkSession on a ResultAsyncTask and forwards the
 * SessionResult to an optional listener after the base class has handled it.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.SessionResult;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.CheckSessionListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.ResultAsyncTask;

public final class CheckSessionTask extends ResultAsyncTask {
    public CheckSessionTask(Context context) {
        super(context);
    }
    
    private CheckSessionListener checkSessionListener;
    public final void setListener(CheckSessionListener listener) {
        this.checkSessionListener = listener;
    }
    
    @Override
    public final Object provide() {
        return UserApi.checkSession(getContext());
    }
    
    @Override
    protected final void handlePostExecute(Result result) {
        // A result that is not a SessionResult throws ClassCastException here; a null result
        // reaches the listener as null.
        SessionResult sessionResult = (SessionResult) result;
        
        super.handlePostExecute(sessionResult);
        
        // onSessionChecked is called after every completed run, whatever the code, so the consumer
        // must check the code itself.
        if (this.checkSessionListener != null) {
            this.checkSessionListener.onSessionChecked(sessionResult);
        }
    }
    
}
