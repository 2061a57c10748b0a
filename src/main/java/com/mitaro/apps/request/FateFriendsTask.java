/*
 * Fetches one page of cards through ServerApi.queryFateFriends, using the page and the second
 * constructor argument as page size. The CardsInfo goes to an optional callback whether the task
 * completes or is cancelled.
 */
package com.mitaro.apps.request;

import android.content.Context;

import com.mitaro.apps.data.CardsInfo;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class FateFriendsTask extends LoadingTask {
    public FateFriendsTask(Context context, int page, int batchId) {
        super(context);
        this.page = page;
        // The batchId argument is stored as pageSize and sent as the page size.
        this.pageSize = batchId;
    }
    
    int page;
    int pageSize;
    
    ResultCallback listener;
    public final void setListener(ResultCallback listener) {
        this.listener = listener;
    }
    
    @Override
    protected final void handleCancelled(Result result) {
        CardsInfo info = (CardsInfo) result;
        
        super.handleCancelled(info);
        
        // A cancel with no result still reaches the callback, as a CardsInfo with code -1.
        if (info == null) {
            info = new CardsInfo();
            info.setCode(-1);
        }
        
        if (this.listener != null) {
            this.listener.onResult(info);
        }
    }
    
    @Override
    public final void handlePostExecute(Result result) {
        CardsInfo info = (CardsInfo) result;
        
        // On completion a null result is passed on as null, unlike on the cancel path.
        super.handlePostExecute(info);
        
        if (this.listener != null) {
            this.listener.onResult(info);
        }
    }
    
    @Override
    public final Object provide() {
        return ServerApi.queryFateFriends(this.context, this.page, this.pageSize);
    }
    
}
