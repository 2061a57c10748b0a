/*
 * Pinch-zooms the gallery's selected ZoomImageView, ignoring the view passed in: a press saves the
 * starting scale, the first two-finger move sets the baseline finger distance, and later moves
 * scale by current distance over baseline.
 */
package com.braterix.ixianren.imagebrowser;

import android.view.MotionEvent;
import android.view.View;

final class GalleryTouchListener implements View.OnTouchListener
{
    final ImageGallery gallery;
    float startDistance;
    float startScale;
    
    GalleryTouchListener(ImageGallery imageGallery)
    {
        gallery = imageGallery;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        view = this.gallery.getSelectedView();
        if(view instanceof ZoomImageView)
        {
            gallery.selectedView = (ZoomImageView)view;           
            // A press resets the baseline and remembers the scale at the start of the gesture.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                // Zero marks the baseline as not yet measured for this gesture.
                startDistance = 0.0F;
                startScale = gallery.selectedView.getCurrentScale();
            }
            // pinch zoom: scale by the change of distance between the first two pointers
            if(event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() >= 2)
            {
                float dx = event.getX(0) - event.getX(1);
                float dy = event.getY(0) - event.getY(1);
                float distance = (float)Math.sqrt(dx * dx + dy * dy);
                // E.g. baseline 200, now 300, starting scale 1.0 gives 1.5; the focus X(1)+dx
                // equals the first pointer's x.
                if(startDistance == 0.0F)
                    startDistance = distance;
                else
                    gallery.selectedView.scaleTo(startScale * (distance / startDistance), event.getX(1) + dx, event.getY(1) + dy);
            }
        }
        
        // Returning false lets the gallery's own touch handling still run.
        return false;
    }
}
