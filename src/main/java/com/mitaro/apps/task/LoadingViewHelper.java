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

    public final void hideError() {
        View localView = this.container.findViewById(Ids.errorView);
        if (localView != null)
            localView.setVisibility(View.INVISIBLE);
    }

    public final void showProgress() {
        // 流程控制, 如果在layout.xml未准备好progress bar的容器, 则向容器中添加
        View localView = this.container.findViewById(Ids.loadingProgress);
        if (localView == null) {
            localView = (ProgressBar) LayoutInflater.from(this.context).inflate(Layouts.loadingProgress, this.container, false);
            this.container.addView(localView);
            if ((this.container instanceof RelativeLayout)) {
                RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) localView.getLayoutParams();
                localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);  // 等同于 android:layout_centerInParent="true" 来摆放位置
                localView.setLayoutParams(localLayoutParams);
            }
        }
        if (localView != null)
            localView.setVisibility(View.VISIBLE);
    }

    public final void showError(android.view.View.OnClickListener paramOnClickListener) {
        View localView = this.container.findViewById(Ids.errorView);
        if (localView == null) {
            localView = LayoutInflater.from(this.context).inflate(Layouts.loadingError, this.container, false);
            this.container.addView(localView);

            if ((this.container instanceof RelativeLayout)) {
                RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) localView.getLayoutParams();
                localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                localView.setLayoutParams(localLayoutParams);
            }
        }
        if (localView != null) {
            localView.setOnClickListener(paramOnClickListener);
            TextView localTextView = (TextView) localView.findViewById(Ids.errorMessage);
            if (localTextView != null) {
                String str = null;
                if (TextUtils.isEmpty(null)) {
                    if (!NetworkHelper.isNetworkAvailable(this.context))
                        str = this.context.getString(Strings.networkUnavailable);
                    else
                        str = this.context.getString(Strings.loadFailed) + '\n' + this.context.getString(Strings.retryHint);
                }
                localTextView.setText(str);
            }
            localView.setVisibility(View.VISIBLE);
        }
    }


    public final void hideProgress() {
        View pb = this.container.findViewById(Ids.loadingProgress);
        if (pb != null) {
            pb.setVisibility(View.INVISIBLE);
        }
    }
}
