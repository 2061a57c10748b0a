/*
 * An image view that never handles touches itself, leaving them to its parent views.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

public final class NonTouchImageView extends ImageView {
    public NonTouchImageView(Context context){
        super(context);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
