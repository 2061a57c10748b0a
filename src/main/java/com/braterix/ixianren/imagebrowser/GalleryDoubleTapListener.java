/*
 * Toggles zoom on the gallery's selected ZoomImageView on a double tap: a view zoomed past its fit
 * scale animates back to the fit scale, and any other view animates to scale 1.0, both around the
 * screen centre.
 */
package com.braterix.ixianren.imagebrowser;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GalleryDoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
    final ImageGallery gallery;

    GalleryDoubleTapListener(ImageGallery imageGallery)
    {
        gallery = imageGallery;
    }

    public boolean onDoubleTap(MotionEvent event)
    {
        View selected = gallery.getSelectedView();
        if(selected instanceof ZoomImageView)
        {
            gallery.selectedView = (ZoomImageView)selected;
            if(gallery.selectedView.getCurrentScale() > gallery.selectedView.getFitScale())
            {
                gallery.selectedView.animateScaleTo(gallery.selectedView.getFitScale(), ImageBrowserActivity.screenWidth / 2, ImageBrowserActivity.screenHeight / 2);
            } else
            {
                gallery.selectedView.animateScaleTo(1.0F, ImageBrowserActivity.screenWidth / 2, ImageBrowserActivity.screenHeight / 2);
            }
        }
        
        // Returning true consumes the double tap even when no zoomable view is selected.
        return true;
    }
}
