/*
 * Sends an SMS request for the given phone number through UserApi.sendSms on a ResultAsyncTask,
 * and passes the result to an optional listener after the base class has handled it.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.SendSmsListener;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.ResultAsyncTask;

public final class SendSmsTask extends ResultAsyncTask {
    public SendSmsTask(Context context, String phoneNumber) {
        super(context);
        this.phoneNumber = phoneNumber;
    }
    
    /**
     * Public and also settable through setListener; either way it is read only when the task
     * completes.
     */
    public SendSmsListener errorNotifier = null;
    public final void setListener(SendSmsListener listener) {
        this.errorNotifier = listener;
    }
    
    private String phoneNumber;
    
    @Override
    public final Object provide() {
        return UserApi.sendSms(this.getContext(), this.phoneNumber);
    }
    
    @Override
    protected final void handlePostExecute(Result result) {
        super.handlePostExecute(result);
        
        // onSmsSent runs for every completed result, success included, so the notifier must check
        // the code. Cancels never reach it.
        if (this.errorNotifier != null) {
            this.errorNotifier.onSmsSent(result);
        }
    }
    
}
