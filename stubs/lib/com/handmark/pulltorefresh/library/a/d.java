package com.handmark.pulltorefresh.library.a;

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
public abstract class d extends FrameLayout {

    static final Interpolator a = new LinearInterpolator();

    protected final ImageView b;

    public d(Context context, PullToRefreshBase.Mode mode,
             PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        b = new ImageView(context);
        addView(b, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Drawable drawable = context.getResources().getDrawable(e(), context.getTheme());
        b.setImageDrawable(drawable);
        a(drawable);
    }

    // scale is the pull over the refresh distance; release is true once it reaches it.
    public final void onPull(float scale, boolean release) {
        a(scale);
        if (release) {
            c();
        } else {
            a();
        }
    }

    public final void refreshing() {
        b();
    }

    public final void reset() {
        d();
    }

    protected abstract int e();

    public abstract void a(Drawable imageDrawable);

    protected abstract void a(float scaleOfLayout);

    protected abstract void b();

    protected abstract void a();

    protected abstract void c();

    protected abstract void d();
}
