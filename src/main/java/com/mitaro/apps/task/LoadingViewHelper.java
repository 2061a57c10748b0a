/*
 * Shows and hides the loading progress bar and the error view inside one container, inflating
 * either view from its layout and adding it the first time it's needed. Lookups go by view id, so
 * a view already in the container's layout is reused rather than inflated. The error message
 * reports either that the network is unavailable or that loading failed with a retry hint,
 * depending on the network state when the view is shown.
 */
package com.mitaro.apps.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitaro.helper.NetworkHelper;
import com.shared.ui.common.res.Ids;
import com.shared.ui.common.res.Layouts;
import com.shared.ui.common.res.Strings;

/**
 * 页面控件操控者
 * */
public final class LoadingViewHelper {
    private Context context;
    private ViewGroup container;

    public LoadingViewHelper(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    /**
     * Uses INVISIBLE, not GONE, so the hidden view keeps its space in the layout.
     */
    public final void hideError() {
        View errorView = this.container.findViewById(Ids.errorView);
        if (errorView != null)
            errorView.setVisibility(View.INVISIBLE);
    }

    public final void showProgress() {
        // 流程控制, 如果在layout.xml未准备好progress bar的容器, 则向容器中添加
        View progressView = this.container.findViewById(Ids.loadingProgress);
        if (progressView == null) {
            // Inflating with the container as parent but not attaching gives the view the
            // container's LayoutParams type, which the RelativeLayout cast below relies on; the
            // inflated root must be a ProgressBar.
            progressView = (ProgressBar) LayoutInflater.from(this.context).inflate(Layouts.loadingProgress, this.container, false);
            this.container.addView(progressView);
            // Only a RelativeLayout container centers the view; other containers keep whatever
            // params the layout sets.
            if ((this.container instanceof RelativeLayout)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);  // 等同于 android:layout_centerInParent="true" 来摆放位置
                progressView.setLayoutParams(layoutParams);
            }
        }
        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);
    }

    public final void showError(android.view.View.OnClickListener retryListener) {
        View errorView = this.container.findViewById(Ids.errorView);
        if (errorView == null) {
            errorView = LayoutInflater.from(this.context).inflate(Layouts.loadingError, this.container, false);
            this.container.addView(errorView);

            if ((this.container instanceof RelativeLayout)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) errorView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                errorView.setLayoutParams(layoutParams);
            }
        }
        if (errorView != null) {
            // The retry listener is set on the whole error view, so a tap anywhere on it retries;
            // null clears it.
            errorView.setOnClickListener(retryListener);
            TextView messageView = (TextView) errorView.findViewById(Ids.errorMessage);
            if (messageView != null) {
                String str = null;
                if (TextUtils.isEmpty(null)) {
                    // Without a network the text is the unavailable message; otherwise it is the
                    // failure message and the retry hint on two lines.
                    if (!NetworkHelper.isNetworkAvailable(this.context))
                        str = this.context.getString(Strings.networkUnavailable);
                    else
                        str = this.context.getString(Strings.loadFailed) + '\n' + this.context.getString(Strings.retryHint);
                }
                messageView.setText(str);
            }
            errorView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides but never removes the progress view, so the next showProgress finds and reuses it.
     */
    public final void hideProgress() {
        View pb = this.container.findViewById(Ids.loadingProgress);
        if (pb != null) {
            pb.setVisibility(View.INVISIBLE);
        }
    }
}
