/*
 * Ignores its mode, direction and attrs arguments; the library's layout reads them for its labels
 * and drawables.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Replacement for the pull-to-refresh library's loading layout base, written from this app's call
 * sites: an image centred in a frame.
 */
public abstract class LoadingLayout extends FrameLayout {

    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    protected final ImageView mHeaderImage;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
             PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mHeaderImage = new ImageView(context);
        addView(mHeaderImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Drawable drawable = context.getResources().getDrawable(getDefaultDrawableResId(), context.getTheme());
        mHeaderImage.setImageDrawable(drawable);
        onLoadingDrawableSet(drawable);
    }

    // scale is the pull over the refresh distance; release is true once it reaches it.
    public final void onPull(float scale, boolean release) {
        onPullImpl(scale);
        // Calls one of the two state hooks on every move; the library calls them only when the
        // state changes.
        if (release) {
            releaseToRefreshImpl();
        } else {
            pullToRefreshImpl();
        }
    }

    public final void refreshing() {
        refreshingImpl();
    }

    public final void reset() {
        resetImpl();
    }

    protected abstract int getDefaultDrawableResId();

    public abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void refreshingImpl();

    protected abstract void pullToRefreshImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
