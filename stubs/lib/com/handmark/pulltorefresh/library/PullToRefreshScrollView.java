/*
 * Reads pull readiness from the scroll offset; a childless view counts as at its end, unlike the
 * library.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Replacement for the pull-to-refresh library's scroll view, written from this app's call sites.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPull(boolean start) {
        ScrollView scroll = getRefreshableView();
        View child = scroll.getChildAt(0);
        return start ? scroll.getScrollY() == 0
                : child == null || scroll.getScrollY() >= child.getHeight() - scroll.getHeight();
    }
}
