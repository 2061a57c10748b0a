package com.mitaro.apps.task;

import android.content.Context;
import android.view.View;

import com.mitaro.apps.data.base.Result;

/**
 * 执行时显示加载进度, 失败时显示错误视图, 结束后通知ResultListener
 */
public abstract class LoadingTask extends ResultAsyncTask {
    protected LoadingViewHelper loading;
    protected ResultListener    listener;
    protected View.OnClickListener retryListener;

    public LoadingTask(Context context) {
        super(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (loading != null) {
            loading.hideError();
            loading.showProgress();
        }
    }

    @Override
    protected void handleCancelled(Result paramResult) {
        super.handleCancelled(paramResult);
        if (loading != null) {
            loading.hideProgress();
            if (paramResult == null  ||  !paramResult.isSuccess()) {
                loading.showError(retryListener);
            }
        }
        if (listener != null)
            listener.onResult(this, paramResult);
    }

    @Override
    protected void handlePostExecute(Result paramResult) {
        super.handlePostExecute(paramResult);
        if (this.loading != null) {
            this.loading.hideProgress();
            if (paramResult == null  ||  !paramResult.isSuccess()) {
                this.loading.showError(this.retryListener);
            }
        }
        if (this.listener != null)
            this.listener.onResult(this, paramResult);
    }

    public final void setResultListener(ResultListener paramResultListener) {
        this.listener = paramResultListener;
    }

    public final void setListener(ResultListener listener) {
        this.listener = listener;
    }

}
