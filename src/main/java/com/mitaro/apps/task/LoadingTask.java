/*
 * Result task that shows a progress view before it runs. Whether it completes or is cancelled, it
 * hides the progress view, shows the error view with the retry listener when the result is null or
 * not successful, and then passes the task and result to the ResultListener. The loading helper,
 * listener and retry listener stay null unless a subclass or setter fills them, and each step
 * skips a null one.
 */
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
            // Hiding an earlier error first keeps a retry from showing the error and progress
            // views together.
            loading.hideError();
            loading.showProgress();
        }
    }

    @Override
    protected void handleCancelled(Result result) {
        super.handleCancelled(result);
        if (loading != null) {
            loading.hideProgress();
            // A cancelled task is handled the same way as a finished one, so a cancel with a null
            // result also shows the error view.
            if (result == null  ||  !result.isSuccess()) {
                loading.showError(retryListener);
            }
        }
        if (listener != null)
            listener.onResult(this, result);
    }

    @Override
    protected void handlePostExecute(Result result) {
        super.handlePostExecute(result);
        if (this.loading != null) {
            this.loading.hideProgress();
            if (result == null  ||  !result.isSuccess()) {
                this.loading.showError(this.retryListener);
            }
        }
        if (this.listener != null)
            this.listener.onResult(this, result);
    }

    /**
     * setResultListener and setListener both set the same field.
     */
    public final void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    public final void setListener(ResultListener listener) {
        this.listener = listener;
    }

}
