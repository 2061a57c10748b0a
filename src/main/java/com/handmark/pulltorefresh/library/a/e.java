package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.r;

/**
 * Rotates its drawable through an image matrix in proportion to the pull, and spins it endlessly
 * in b(); d() removes both.
 */
public final class e extends d {
    private final Animation f;
    private final Matrix g;
    private final boolean j;
    private float h;
    private float i;

    public e(Context context, PullToRefreshBase.Mode mode,
             PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // attribute 15: rotate the drawable while pulling
        j = attrs.getBoolean(15, true);

        // The matrix set below and in a(float) only takes effect while the scale type is MATRIX.
        b.setScaleType(ImageView.ScaleType.MATRIX);
        g = new Matrix();
        b.setImageMatrix(g);

        // Two full turns about the view's centre every 1200 ms, restarting forever until d()
        // clears it.
        f = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        f.setInterpolator(a);
        f.setDuration(1200);
        f.setRepeatCount(Animation.INFINITE);
        f.setRepeatMode(Animation.RESTART);
    }

    // Default drawable resource of this layout.
    @Override
    protected final int e() {
        return r.b;
    }

    // The rotation pivot is the centre of the drawable.
    @Override
    public final void a(Drawable imageDrawable) {
        // A null drawable keeps the previous pivot.
        if (null != imageDrawable) {
            h = imageDrawable.getIntrinsicWidth() / 2f;
            i = imageDrawable.getIntrinsicHeight() / 2f;
        }
    }

    @Override
    protected final void a(float scaleOfLayout) {
        float angle;
        if (j) {
            // Linear: a scale of 0.5 gives 45 degrees and 1.0 gives 90. Otherwise nothing turns
            // until 0.5, then it reaches 180 at 1.0 (0.75 gives 90).
            angle = scaleOfLayout * 90f;
        } else {
            angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
        }

        g.setRotate(angle, h, i);
        b.setImageMatrix(g);
    }

    // Spins the image endlessly.
    @Override
    protected final void b() {
        b.startAnimation(f);
    }

    @Override
    protected final void a() {
        // NO-OP
    }

    @Override
    protected final void c() {
        // NO-OP
    }

    @Override
    protected final void d() {
        // Resetting the matrix to identity draws the drawable unrotated again.
        b.clearAnimation();
        if (null != g) {
            g.reset();
            b.setImageMatrix(g);
        }
    }
}
