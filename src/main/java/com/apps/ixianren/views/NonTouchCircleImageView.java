/*
 * A circle image view that reports every touch as unhandled, so touches pass on to its parent.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.view.MotionEvent;

public final class NonTouchCircleImageView extends CircleImageView {
    private boolean consumeTouch = false;

    public NonTouchCircleImageView(Context context){
        super(context);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // consumeTouch stays false, since nothing here sets it.
        return consumeTouch;
    }
}
