/*
 * Sends the given settings string through UserApi.updateSettings on a LoadingTask. It has no
 * listener, and handlePostExecute only defers to LoadingTask.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.UserApi;
import com.mitaro.apps.task.LoadingTask;

public final class UpdateSettingsTask extends LoadingTask {
    public UpdateSettingsTask(Context context, String jsonSettings) {
        super(context);
        settings = jsonSettings;
    }
    
    private String settings;
    
    @Override
    public final Object provide() {
        return UserApi.updateSettings(this.getContext(), this.settings);
    }
    
    @Override
    protected final void handlePostExecute(Result result) {
        super.handlePostExecute(result);
    }
    
}
