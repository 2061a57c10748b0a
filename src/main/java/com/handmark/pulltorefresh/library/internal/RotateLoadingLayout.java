/*
 * Drives the header image of a pull-to-refresh layout in two ways. During a pull, onPullImpl turns
 * it through mHeaderImageMatrix about the pivot from onLoadingDrawableSet. While refreshing,
 * refreshingImpl starts an endless RotateAnimation, and resetImpl clears both. Until
 * onLoadingDrawableSet has received a drawable, both pivot fields are 0, so a pull turns the image
 * about its top-left corner.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

/**
 * Rotates its drawable through an image matrix in proportion to the pull, and spins it endlessly
 * in refreshingImpl(); resetImpl() removes both.
 */
public final class RotateLoadingLayout extends LoadingLayout {
    private final Animation mRotateAnimation;
    private final Matrix mHeaderImageMatrix;
    private final boolean mRotateDrawableWhilePulling;
    private float mRotationPivotX;
    private float mRotationPivotY;

    public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode,
             PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // The default is true when the attribute is absent, which selects the linear branch of
        // onPullImpl.
        mRotateDrawableWhilePulling = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);

        // The matrix set below and in onPullImpl only takes effect while the scale type is MATRIX.
        mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
        mHeaderImageMatrix = new Matrix();
        // mHeaderImage is used right after super, so LoadingLayout's constructor must already have
        // set it.
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);

        // Two full turns about the view's centre every 1200 ms, restarting forever until
        // resetImpl() clears it.
        mRotateAnimation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(1200);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    // Default drawable resource of this layout.
    @Override
    protected final int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }

    // The rotation pivot is the centre of the drawable.
    @Override
    public final void onLoadingDrawableSet(Drawable imageDrawable) {
        // A null drawable keeps the previous pivot.
        if (null != imageDrawable) {
            // A 48 × 48 drawable gives pivot (24, 24); a drawable without intrinsic size reports
            // -1, giving -0.5.
            mRotationPivotX = imageDrawable.getIntrinsicWidth() / 2f;
            mRotationPivotY = imageDrawable.getIntrinsicHeight() / 2f;
        }
    }

    @Override
    protected final void onPullImpl(float scaleOfLayout) {
        float angle;
        if (mRotateDrawableWhilePulling) {
            // Linear: a scale of 0.5 gives 45 degrees and 1.0 gives 90. Otherwise nothing turns
            // until 0.5, then it reaches 180 at 1.0 (0.75 gives 90).
            angle = scaleOfLayout * 90f;
        } else {
            angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
        }

        // setRotate replaces the whole matrix rather than adding to it, so each pull sets an
        // absolute angle for the current scale.
        mHeaderImageMatrix.setRotate(angle, mRotationPivotX, mRotationPivotY);
        // The matrix is passed in again after each change so the view redraws with the new values.
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);
    }

    // Spins the image endlessly.
    @Override
    protected final void refreshingImpl() {
        mHeaderImage.startAnimation(mRotateAnimation);
    }

    /**
     * No extra drawing in this state; the angle set by onPullImpl is the only pull feedback.
     */
    @Override
    protected final void pullToRefreshImpl() {
        // NO-OP
    }

    @Override
    protected final void releaseToRefreshImpl() {
        // NO-OP
    }

    @Override
    protected final void resetImpl() {
        // Resetting the matrix to identity draws the drawable unrotated again.
        mHeaderImage.clearAnimation();
        // The final field is null only before this constructor assigns it; the check then skips
        // the matrix step.
        if (null != mHeaderImageMatrix) {
            mHeaderImageMatrix.reset();
            mHeaderImage.setImageMatrix(mHeaderImageMatrix);
        }
    }
}
